/*
 * Butter Knife binding for SubCategoryFrag. The constructor looks up each bound view id in the
 * inflated source view and assigns it to the matching fragment field, casting it to the declared
 * type. The findRequired calls fail when an id is missing from the layout, so a layout without one
 * of these views cannot bind. unbind clears every field so the fragment stops holding the
 * destroyed views; it must run once per binding.
 */
package com.garsalio.patogh.view.booklist;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.R;

import ir.jalletec.twowayrecycler.TwoWayRecyclerView;

public class SubCategoryFrag_ViewBinding implements Unbinder {
  private SubCategoryFrag target;

  /**
   * Each view must be present in the layout file the fragment inflates through setContentView.
   */
  public SubCategoryFrag_ViewBinding(SubCategoryFrag target, View source) {
    this.target = target;

    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", AppBarLayout.class);
    target.header_layout = Utils.findRequiredView(source, R.id.header_layout, "field 'header_layout'");
    target.top_book_name = Utils.findRequiredViewAsType(source, R.id.top_book_name, "field 'top_book_name'", DefaultTextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", TwoWayRecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", PorterShapeImageView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_edit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'img_edit'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", DefaultTextViewBold.class);
    target.txt_sub_title = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'txt_sub_title'", DefaultTextView.class);
  }

  @Override
  public void unbind() {
    SubCategoryFrag target = this.target;
    // A second unbind on the same binding throws, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_layout = null;
    target.header_layout = null;
    target.top_book_name = null;
    target.recycler = null;
    target.img = null;
    target.img_back = null;
    target.img_edit = null;
    target.txt_title = null;
    target.txt_sub_title = null;
  }
}
