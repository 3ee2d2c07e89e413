/*
 * Binds VitrinFrag's recycler and refresh fields to views found in a source view, and nulls them
 * again on unbind.
 */
package com.garsalio.patogh.view.vitrin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalio.patogh.R;

public class VitrinFrag_ViewBinding implements Unbinder {
  /**
   * Non-null only until the first unbind, so it also serves as the flag that the bindings are
   * still live.
   */
  private VitrinFrag target;

  @UiThread
  public VitrinFrag_ViewBinding(VitrinFrag target, View source) {
    this.target = target;

    // If the id is absent or the view has another type, this throws instead of leaving the field
    // null.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VitrinFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind fails the check above.
    this.target = null;

    target.recycler = null;
    target.refresh = null;
  }
}
