/*
 * Fills the description, title and shaped image fields of a category list row from its inflated
 * view, and clears them on unbind so the row no longer holds its views.
 */
package com.garsalio.patogh.view.category.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;

public class CategoryAdapter$ViewHolderMain_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolderMain target;

  public CategoryAdapter$ViewHolderMain_ViewBinding(CategoryAdapter.ViewHolderMain target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, so every layout used with this holder
    // must contain desc, title and img.
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", DefaultTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", DefaultTextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", PorterShapeImageView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolderMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.title = null;
    target.img = null;
  }
}
