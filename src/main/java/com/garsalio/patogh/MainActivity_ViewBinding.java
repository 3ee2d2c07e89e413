/*
 * Connects MainActivity's fields main and snackbar_action to their views with Butter Knife,
 * looking them up in the window's decor view or in a given view, and clears them again in unbind.
 * The target is held only between binding and unbind.
 */
package com.garsalio.patogh;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.main = Utils.findRequiredViewAsType(source, R.id.CoordinatorLayout01, "field 'main'", CoordinatorLayout.class);
    target.snackbar_action = Utils.findRequiredViewAsType(source, R.id.snackbar_action, "field 'snackbar_action'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.snackbar_action = null;
  }
}
