/*
 * Fills the fragment's tab strip, pager and parent layout fields from the view, and unbind sets
 * them to null. A missing id or a wrong view type throws at bind time, naming the field.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalio.patogh.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MainNewsFrag_ViewBinding implements Unbinder {
  private MainNewsFrag target;

  public MainNewsFrag_ViewBinding(MainNewsFrag target, View source) {
    this.target = target;

    target.tab_stream = Utils.findRequiredViewAsType(source, R.id.tab_stream, "field 'tab_stream'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainNewsFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a second unbind throws instead of
    // clearing again.
    this.target = null;

    target.tab_stream = null;
    target.viewpager = null;
    target.layout_parent = null;
  }
}
