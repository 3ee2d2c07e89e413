/*
 * Binds the inline banner holder's single ImageView by id and clears it on unbind;
 * fillInlineBanner loads images into it and sets its click listener.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalio.patogh.R;

public class VitrinAdapter$ViewHolderInlineBanner_ViewBinding implements Unbinder {
  private VitrinAdapter.ViewHolderInlineBanner target;

  public VitrinAdapter$ViewHolderInlineBanner_ViewBinding(
      VitrinAdapter.ViewHolderInlineBanner target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    VitrinAdapter.ViewHolderInlineBanner target = this.target;
    // Throws when called again after the reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
