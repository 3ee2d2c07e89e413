/*
 * Fills the fragment's parent layout, list and swipe-refresh fields from the view, and unbind sets
 * them back to null. Every lookup is required, so a missing id or a wrong type throws at bind
 * time.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalio.patogh.R;

public class VoucerListFrag_ViewBinding implements Unbinder {
  private VoucerListFrag target;

  public VoucerListFrag_ViewBinding(VoucerListFrag target, View source) {
    this.target = target;

    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", CoordinatorLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VoucerListFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind throws instead of passing silently.
    this.target = null;

    target.layout_parent = null;
    target.recycler = null;
    target.refresh = null;
  }
}
