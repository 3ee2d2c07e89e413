/*
 * Finds the slider in a banner row by id, checks that it is a SliderLayout and stores it in the
 * holder; unbind clears it and can run only once.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.garsalio.patogh.R;

public class VitrinAdapter$ViewHolderBanner_ViewBinding implements Unbinder {
  private VitrinAdapter.ViewHolderBanner target;

  public VitrinAdapter$ViewHolderBanner_ViewBinding(VitrinAdapter.ViewHolderBanner target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
  }

  @Override
  public void unbind() {
    VitrinAdapter.ViewHolderBanner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderLayout = null;
  }
}
