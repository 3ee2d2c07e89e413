/*
 * Connects the fragment's annotated view fields to views in its inflated layout and later clears
 * them. The constructor looks up each id in source and casts the view to the field's type. It
 * fails for a missing or wrong-typed view, quoting the field name in the message. unbind sets
 * every field to null so the fragment stops referring to its views, and it may run only once per
 * binding.
 */
package com.garsalio.patogh.view.library.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class LibraryFrag_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses its null value to detect a second call.
     */
    private LibraryFrag target;

    public LibraryFrag_ViewBinding(LibraryFrag target, View source) {

        this.target = target;


        // Each lookup fails when the fragment is bound, not at first use, if the layout lacks the
        // id or the view has another type.
        target.img_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", ImageView.class);
        target.img_edit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'img_edit'", ImageView.class);
        target.img_type_list = Utils.findRequiredViewAsType(source, R.id.img_type_list, "field 'img_type_list'", ImageView.class);
        target.tab_stream = Utils.findRequiredViewAsType(source, R.id.tab_stream, "field 'tab_stream'", SmartTabLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.img_1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img_1'", ImageView.class);
        target.img_2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img_2'", ImageView.class);
        target.img_3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img_3'", ImageView.class);
        target.txt_type_1 = Utils.findRequiredViewAsType(source, R.id.txt_type_1, "field 'txt_type_1'", DefaultTextView.class);
        target.txt_type_2 = Utils.findRequiredViewAsType(source, R.id.txt_type_2, "field 'txt_type_2'", DefaultTextView.class);
        target.txt_type_3 = Utils.findRequiredViewAsType(source, R.id.txt_type_3, "field 'txt_type_3'", DefaultTextView.class);
    }

    @Override
    public void unbind() {

        LibraryFrag target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so the binding no longer refers to the fragment once unbind
        // returns.
        this.target = null;

        target.img_add = null;
        target.img_edit = null;
        target.img_type_list = null;
        target.tab_stream = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.img_1 = null;
        target.img_2 = null;
        target.img_3 = null;
        target.txt_type_1 = null;
        target.txt_type_2 = null;
        target.txt_type_3 = null;
    }
}
