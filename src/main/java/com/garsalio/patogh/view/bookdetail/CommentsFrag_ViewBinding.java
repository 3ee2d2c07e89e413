/*
 * Connects a comments fragment to its layout: the constructor finds the close image, the list and
 * the parent layout in the root view and puts them into the fragment's fields, and unbind sets
 * those fields back to null.
 */
package com.garsalio.patogh.view.bookdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalio.patogh.R;

public class CommentsFrag_ViewBinding implements Unbinder {
  private CommentsFrag target;

  public CommentsFrag_ViewBinding(CommentsFrag target, View source) {
    this.target = target;

    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentsFrag target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.recycler = null;
    target.layout_parent = null;
  }
}
