/*
 * Connects a ProfileFrag to the views of its layout and later disconnects them. The constructor
 * resolves each id against the root view passed in and writes the result into the matching
 * fragment field. unbind clears the same fields and forgets the fragment, so it can run once per
 * instance. The bound views include image buttons, text labels, ripple buttons, cards, layout
 * containers and two TwoWayRecyclerView lists.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.garsalio.patogh.R;

import ir.jalletec.twowayrecycler.TwoWayRecyclerView;

/**
 * target holds the fragment from construction until the first unbind and is null afterwards.
 */
public class ProfileFrag_ViewBinding implements Unbinder {
  private ProfileFrag target;

  /**
   * A lookup throws when its id is not in source or the view is not an instance of the given
   * class, and the quoted description names the field in that error. Because assignments run in
   * order, earlier fields are already set on the fragment when a later lookup throws.
   */
  public ProfileFrag_ViewBinding(ProfileFrag target, View source) {
    this.target = target;

    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", CoordinatorLayout.class);
    target.img_setting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'img_setting'", ImageView.class);
    target.img_edit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'img_edit'", ImageView.class);
    target.img_exit = Utils.findRequiredViewAsType(source, R.id.img_exit, "field 'img_exit'", ImageView.class);
    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", CircularImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", DefaultTextViewBold.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", DefaultTextView.class);
    target.txt_gosh = Utils.findRequiredViewAsType(source, R.id.txt_gosh, "field 'txt_gosh'", DefaultTextView.class);
    target.txt_favorite = Utils.findRequiredViewAsType(source, R.id.txt_favorite, "field 'txt_favorite'", DefaultTextView.class);
    target.txt_buyed = Utils.findRequiredViewAsType(source, R.id.txt_buyed, "field 'txt_buyed'", DefaultTextView.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.btn_wish_list = Utils.findRequiredViewAsType(source, R.id.btn_wish_list, "field 'btn_wish_list'", MaterialRippleLayout.class);
    target.btn_favorite = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'btn_favorite'", MaterialRippleLayout.class);
    target.btn_purchased = Utils.findRequiredViewAsType(source, R.id.btn_purchased, "field 'btn_purchased'", MaterialRippleLayout.class);
    target.crd_purchased = Utils.findRequiredViewAsType(source, R.id.crd_purchased, "field 'crd_purchased'", CardView.class);
    target.crd_favorite = Utils.findRequiredViewAsType(source, R.id.crd_favorite, "field 'crd_favorite'", CardView.class);
    target.crd_wish_list = Utils.findRequiredViewAsType(source, R.id.crd_wish_list, "field 'crd_wish_list'", CardView.class);
    target.crd_rate = Utils.findRequiredViewAsType(source, R.id.crd_rate, "field 'crd_rate'", CardView.class);
    target.layout_info = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layout_info'", LinearLayout.class);
    // layout_tab is the only field here bound with the untyped lookup, so any View is accepted for
    // that id without a class check.
    target.layout_tab = Utils.findRequiredView(source, R.id.layout_tab, "field 'layout_tab'");
    // The two lists are bound like any other view; no adapter or layout manager is set here.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", TwoWayRecyclerView.class);
    target.recycler_rate = Utils.findRequiredViewAsType(source, R.id.recycler_rate, "field 'recycler_rate'", TwoWayRecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileFrag target = this.target;
    // Throwing on a null target turns a second unbind into a clear error instead of a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 22 fields set in the constructor are nulled here, so the fragment keeps no reference to
    // these views after unbind; a new binding must add its field in both places.
    target.layout_parent = null;
    target.img_setting = null;
    target.img_edit = null;
    target.img_exit = null;
    target.img_profile = null;
    target.txt_name = null;
    target.txt_email = null;
    target.txt_gosh = null;
    target.txt_favorite = null;
    target.txt_buyed = null;
    target.framelayout = null;
    target.btn_wish_list = null;
    target.btn_favorite = null;
    target.btn_purchased = null;
    target.crd_purchased = null;
    target.crd_favorite = null;
    target.crd_wish_list = null;
    target.crd_rate = null;
    target.layout_info = null;
    target.layout_tab = null;
    target.recycler = null;
    target.recycler_rate = null;
  }
}
