/*
 * Looks up the RecyclerView with id list in the fragment's view and stores it in recycler, failing
 * at once if it is missing; unbind clears it and throws if called a second time.
 */
package com.garsalio.patogh.view.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalio.patogh.R;

public class CategoryFrag_ViewBinding implements Unbinder {
  private CategoryFrag target;

  public CategoryFrag_ViewBinding(CategoryFrag target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
