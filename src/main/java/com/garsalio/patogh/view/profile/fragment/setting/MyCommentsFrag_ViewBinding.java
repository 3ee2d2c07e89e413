/*
 * Binds three views of a MyCommentsFrag from its inflated layout and clears them again on unbind.
 * The constructor fills the target's fields, and unbind sets them back to null.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalio.patogh.R;

public class MyCommentsFrag_ViewBinding implements Unbinder {
  private MyCommentsFrag target;

  public MyCommentsFrag_ViewBinding(MyCommentsFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without any of these three views fails here, at bind time.
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCommentsFrag target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.recycler = null;
    target.layout_parent = null;
  }
}
