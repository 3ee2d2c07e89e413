/*
 * Binds six views of a SettingFrag from its inflated layout and nulls them again on unbind. Five
 * rows are bound as plain View, so findRequiredView only checks that each id exists. The version
 * label is also type-checked as a TextView.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalio.patogh.R;

public class SettingFrag_ViewBinding implements Unbinder {
  private SettingFrag target;

  public SettingFrag_ViewBinding(SettingFrag target, View source) {
    this.target = target;

    target.layout_parent = Utils.findRequiredView(source, R.id.layout_parent, "field 'layout_parent'");
    target.layout_news_sound = Utils.findRequiredView(source, R.id.layout_news_sound, "field 'layout_news_sound'");
    target.layout_increase_credit = Utils.findRequiredView(source, R.id.layout_increase_credit, "field 'layout_increase_credit'");
    target.layout_contact_us = Utils.findRequiredView(source, R.id.layout_contact_us, "field 'layout_contact_us'");
    target.layout_my_comment = Utils.findRequiredView(source, R.id.layout_my_comment, "field 'layout_my_comment'");
    // findRequiredViewAsType fails at bind time if txt_version is missing or is not a TextView in
    // the layout.
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingFrag target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_parent = null;
    target.layout_news_sound = null;
    target.layout_increase_credit = null;
    target.layout_contact_us = null;
    target.layout_my_comment = null;
    target.txt_version = null;
  }
}
