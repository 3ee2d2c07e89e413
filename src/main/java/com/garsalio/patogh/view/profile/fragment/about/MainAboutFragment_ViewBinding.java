/*
 * Binds two views of `MainAboutFragment` by id into its fields and clears them again.
 * `findRequiredViewAsType` throws if a view is missing or has another type. `unbind` may run only
 * once: the second call finds `target` null and throws.
 */
package com.garsalio.patogh.view.profile.fragment.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalio.patogh.R;
import com.garsalio.patogh.util.ui.pagerbottomtabstrip.PagerBottomTabLayout;

public class MainAboutFragment_ViewBinding implements Unbinder {
  private MainAboutFragment target;

  public MainAboutFragment_ViewBinding(MainAboutFragment target, View source) {
    this.target = target;

    target.txtaboutt = Utils.findRequiredViewAsType(source, R.id.txtaboutt, "field 'txtaboutt'", TextView.class);
    target.pagerBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'pagerBottomTabLayout'", PagerBottomTabLayout.class);
  }

  @Override
  public void unbind() {
    MainAboutFragment target = this.target;
    // Clearing `target` before the fields makes a repeated `unbind` fail fast instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtaboutt = null;
    target.pagerBottomTabLayout = null;
  }
}
