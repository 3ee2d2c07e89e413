/*
 * Binds item_whats_new: a LinearLayout root with three TextView fields, tvVersion, tvDate and
 * tvDescription. inflate hands the root to bind. bind looks up the three ids in that order and
 * throws for the first missing one; otherwise it builds a binding whose fields are all non-null.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;

/**
 * The binding of layout item_whats_new, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class ItemWhatsNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDescription;

    private ItemWhatsNewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVersion, @NonNull TextView tvDate, @NonNull TextView tvDescription) {
        this.rootView = rootView;
        this.tvVersion = tvVersion;
        this.tvDate = tvDate;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so it returns the layout root, then adds that root to parent
     * only when attachToParent is true. A true flag with a null parent throws NullPointerException
     * at addView.
     */
    @NonNull
    public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_whats_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes a view already inflated from item_whats_new. The cast at the end requires it to be a
     * LinearLayout, and all three ids must lie in its subtree. With tvDate and tvDescription both
     * absent, only tvDate is named in the exception.
     */
    @NonNull
    public static ItemWhatsNewBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvVersion;
        TextView tvVersion = rootView.findViewById(id);
        if (tvVersion == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvDate;
        TextView tvDate = rootView.findViewById(id);
        if (tvDate == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvDescription;
        TextView tvDescription = rootView.findViewById(id);
        if (tvDescription == null) {
            throw missing(rootView, id);
        }
        return new ItemWhatsNewBinding((LinearLayout) rootView, tvVersion, tvDate, tvDescription);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
