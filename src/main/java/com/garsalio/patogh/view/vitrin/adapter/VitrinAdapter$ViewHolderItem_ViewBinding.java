/*
 * Binds the six views of a list row's holder: the inner RecyclerView, the bold title, an image,
 * the all text view and two plain views. unbind sets every one of them to null after dropping
 * target.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.R;

public class VitrinAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private VitrinAdapter.ViewHolderItem target;

  public VitrinAdapter$ViewHolderItem_ViewBinding(VitrinAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // Field names and ids differ here: list comes from cat_items and name from cat_name.
    target.list = Utils.findRequiredViewAsType(source, R.id.cat_items, "field 'list'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.cat_name, "field 'name'", DefaultTextViewBold.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.cat_img, "field 'img'", ImageView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.cat_all, "field 'all'", DefaultTextView.class);
    // layout and line are taken as plain View, so only their presence is checked, not their class.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    VitrinAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.name = null;
    target.img = null;
    target.all = null;
    target.layout = null;
    target.line = null;
  }
}
