/*
 * Butter Knife binder for AddComentFrag: the constructor finds each of the six views by id in the
 * inflated layout and assigns it to the fragment's field, and unbind sets those fields back to
 * null.
 */
package com.garsalio.patogh.view.bookdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class AddComentFrag_ViewBinding implements Unbinder {
  private AddComentFrag target;

  public AddComentFrag_ViewBinding(AddComentFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another class.
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.txt_send_comment = Utils.findRequiredViewAsType(source, R.id.txt_send_comment, "field 'txt_send_comment'", DefaultTextViewBold.class);
    target.edt_comment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edt_comment'", DefaultEditText.class);
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", LinearLayout.class);
    target.btn_set_comment = Utils.findRequiredViewAsType(source, R.id.btn_set_comment, "field 'btn_set_comment'", MaterialRippleLayout.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", MaterialRatingBar.class);
  }

  @Override
  public void unbind() {
    AddComentFrag target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.txt_send_comment = null;
    target.edt_comment = null;
    target.layout_parent = null;
    target.btn_set_comment = null;
    target.rating = null;
  }
}
