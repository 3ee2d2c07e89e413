/*
 * Binds the fragment_home layout: a LinearLayout root holding a SearchToolbar, four TextView
 * fields, a SwipeRefreshLayout, a StateLayout and a RecyclerView. inflate always goes through
 * bind. bind searches the subtree under the root for eight ids in field order and fails on the
 * first absent one, so the constructor is never called with a null view. The fields are final, so
 * a binding stays tied to the one view tree it was built from.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;
import com.garsalio.patogh.widget.SearchToolbar;
import com.garsalio.patogh.widget.stateLayout.StateLayout;

/**
 * The binding of layout fragment_home, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SearchToolbar toolbar;

    @NonNull
    public final TextView layCart;

    @NonNull
    public final TextView layProfile;

    @NonNull
    public final TextView layReadingLeague;

    @NonNull
    public final TextView layRefresh;

    @NonNull
    public final SwipeRefreshLayout srHome;

    /**
     * Typed as StateLayout. The result of findViewById is cast on assignment in bind, so a view of
     * another class under id sl fails there with ClassCastException.
     */
    @NonNull
    public final StateLayout sl;

    @NonNull
    public final RecyclerView rvHome;

    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull SearchToolbar toolbar, @NonNull TextView layCart, @NonNull TextView layProfile, @NonNull TextView layReadingLeague, @NonNull TextView layRefresh, @NonNull SwipeRefreshLayout srHome, @NonNull StateLayout sl, @NonNull RecyclerView rvHome) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layCart = layCart;
        this.layProfile = layProfile;
        this.layReadingLeague = layReadingLeague;
        this.layRefresh = layRefresh;
        this.srHome = srHome;
        this.sl = sl;
        this.rvHome = rvHome;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with no parent. The root gets no layout params from a container and
     * is not attached anywhere, so the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches the root itself and all its descendants, so the eight ids may sit at
     * any depth; if an id is repeated, the first match found wins. Each null check throws before
     * the next lookup, so only the earliest missing id in this order is reported.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar;
        SearchToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            throw missing(rootView, id);
        }
        id = R.id.layCart;
        TextView layCart = rootView.findViewById(id);
        if (layCart == null) {
            throw missing(rootView, id);
        }
        id = R.id.layProfile;
        TextView layProfile = rootView.findViewById(id);
        if (layProfile == null) {
            throw missing(rootView, id);
        }
        id = R.id.layReadingLeague;
        TextView layReadingLeague = rootView.findViewById(id);
        if (layReadingLeague == null) {
            throw missing(rootView, id);
        }
        id = R.id.layRefresh;
        TextView layRefresh = rootView.findViewById(id);
        if (layRefresh == null) {
            throw missing(rootView, id);
        }
        id = R.id.srHome;
        SwipeRefreshLayout srHome = rootView.findViewById(id);
        if (srHome == null) {
            throw missing(rootView, id);
        }
        id = R.id.sl;
        StateLayout sl = rootView.findViewById(id);
        if (sl == null) {
            throw missing(rootView, id);
        }
        id = R.id.rvHome;
        RecyclerView rvHome = rootView.findViewById(id);
        if (rvHome == null) {
            throw missing(rootView, id);
        }
        // The top element of the layout must be a LinearLayout for this cast; any other type
        // throws here.
        return new FragmentHomeBinding((LinearLayout) rootView, toolbar, layCart, layProfile, layReadingLeague, layRefresh, srHome, sl, rvHome);
    }

    /**
     * Called only on the failure path, so resolving the resource name costs nothing when all views
     * exist.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
