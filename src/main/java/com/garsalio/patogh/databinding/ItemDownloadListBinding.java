/*
 * Binds item_download_list: a LinearLayout root with two TextView fields, a ViewFlipper, two
 * ImageView fields, a ProgressBar and a plain View. Both inflate overloads hand the inflated root
 * to bind. bind looks up all seven ids before calling the private constructor and throws on the
 * first missing one. Every field is final, so the binding stays tied to the view tree it was built
 * from.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;

/**
 * The binding of layout item_download_list, written by hand in the form of a generated
 * ViewBinding: each view with an id, found when the layout is bound.
 */
public final class ItemDownloadListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as ViewFlipper. The findViewById result is cast on assignment in bind, so a view of
     * another class under this id throws ClassCastException there.
     */
    @NonNull
    public final ViewFlipper vp;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ProgressBar cpi;

    @NonNull
    public final ImageView ivDone;

    @NonNull
    public final TextView tvSize;

    /**
     * Typed as plain View, so any view class under id vDivider satisfies bind.
     */
    @NonNull
    public final View vDivider;

    private ItemDownloadListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ViewFlipper vp, @NonNull ImageView ivDownload, @NonNull ProgressBar cpi, @NonNull ImageView ivDone, @NonNull TextView tvSize, @NonNull View vDivider) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.vp = vp;
        this.ivDownload = ivDownload;
        this.cpi = cpi;
        this.ivDone = ivDone;
        this.tvSize = tvSize;
        this.vDivider = vDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the inflater returns this layout's root rather than
     * parent. It then attaches the root with addView only when attachToParent is true. A non-null
     * parent still supplies layout params. attachToParent true with a null parent throws at
     * addView.
     */
    @NonNull
    public static ItemDownloadListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_download_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDownloadListBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvTitle;
        TextView tvTitle = rootView.findViewById(id);
        if (tvTitle == null) {
            throw missing(rootView, id);
        }
        id = R.id.vp;
        ViewFlipper vp = rootView.findViewById(id);
        if (vp == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivDownload;
        ImageView ivDownload = rootView.findViewById(id);
        if (ivDownload == null) {
            throw missing(rootView, id);
        }
        id = R.id.cpi;
        ProgressBar cpi = rootView.findViewById(id);
        if (cpi == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivDone;
        ImageView ivDone = rootView.findViewById(id);
        if (ivDone == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvSize;
        TextView tvSize = rootView.findViewById(id);
        if (tvSize == null) {
            throw missing(rootView, id);
        }
        id = R.id.vDivider;
        View vDivider = rootView.findViewById(id);
        if (vDivider == null) {
            throw missing(rootView, id);
        }
        // The root must be a LinearLayout for this cast to pass, even when all seven lookups
        // succeeded.
        return new ItemDownloadListBinding((LinearLayout) rootView, tvTitle, vp, ivDownload, cpi, ivDone, tvSize, vDivider);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
