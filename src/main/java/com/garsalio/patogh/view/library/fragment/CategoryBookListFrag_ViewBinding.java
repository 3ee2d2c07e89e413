/*
 * Fills the fragment's list and empty-text fields from the view, and unbind clears them again.
 * Each lookup is required, so a missing id or a wrong view type throws at bind time with the field
 * named in the message.
 */
package com.garsalio.patogh.view.library.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalio.patogh.R;
import com.jalletec.widgets.DefaultTextView;

public class CategoryBookListFrag_ViewBinding implements Unbinder {
  private CategoryBookListFrag target;

  public CategoryBookListFrag_ViewBinding(CategoryBookListFrag target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.empty_cat = Utils.findRequiredViewAsType(source, R.id.empty_cat, "field 'empty_cat'", DefaultTextView.class);
  }

  @Override
  public void unbind() {
    CategoryBookListFrag target = this.target;
    // A second unbind throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.empty_cat = null;
  }
}
