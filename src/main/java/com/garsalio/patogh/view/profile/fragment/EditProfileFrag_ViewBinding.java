/*
 * Binds the edit-profile screen's views into an EditProfileFrag and later releases them. The
 * constructor looks up each view by id in the given root view and assigns it to the matching
 * fragment field. unbind then nulls the same fields and drops the held fragment, so one binding
 * instance can be unbound only once. Both methods must cover the same set of fields, or a view
 * stays referenced after unbind.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;

/**
 * Each instance belongs to one fragment and view pair; target is non-null from construction until
 * the first unbind call.
 */
public class EditProfileFrag_ViewBinding implements Unbinder {
  private EditProfileFrag target;

  /**
   * Every lookup is required: if an id is absent from source, or the found view is not of the
   * requested class, the lookup throws and names the field through the quoted description, so the
   * fragment never starts with a null field. Lookups run in order, so the first missing view stops
   * the rest.
   */
  public EditProfileFrag_ViewBinding(EditProfileFrag target, View source) {
    this.target = target;

    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", DefaultEditText.class);
    target.edt_family = Utils.findRequiredViewAsType(source, R.id.edt_family, "field 'edt_family'", DefaultEditText.class);
    // findRequiredView returns a plain View with no class check, so each layout_* field accepts
    // whatever widget the layout uses for that id.
    target.layout_name_family = Utils.findRequiredView(source, R.id.layout_name_family, "field 'layout_name_family'");
    target.edt_code_meli = Utils.findRequiredViewAsType(source, R.id.edt_code_meli, "field 'edt_code_meli'", DefaultEditText.class);
    target.layout_code_meli = Utils.findRequiredView(source, R.id.layout_code_meli, "field 'layout_code_meli'");
    target.txt_sex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txt_sex'", DefaultTextView.class);
    target.layout_sex = Utils.findRequiredView(source, R.id.layout_sex, "field 'layout_sex'");
    target.txt_birthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txt_birthday'", DefaultTextView.class);
    target.layout_birthday = Utils.findRequiredView(source, R.id.layout_birthday, "field 'layout_birthday'");
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", DefaultEditText.class);
    target.edt_postal_code = Utils.findRequiredViewAsType(source, R.id.edt_postal_code, "field 'edt_postal_code'", DefaultEditText.class);
    target.layout_address = Utils.findRequiredView(source, R.id.layout_address, "field 'layout_address'");
    target.edt_mobile_number = Utils.findRequiredViewAsType(source, R.id.edt_mobile_number, "field 'edt_mobile_number'", DefaultEditText.class);
    target.layout_mobile_number = Utils.findRequiredView(source, R.id.layout_mobile_number, "field 'layout_mobile_number'");
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", DefaultEditText.class);
    target.layout_email = Utils.findRequiredView(source, R.id.layout_email, "field 'layout_email'");
    target.txt_state = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txt_state'", DefaultTextView.class);
    target.layout_state = Utils.findRequiredView(source, R.id.layout_state, "field 'layout_state'");
    target.edt_city = Utils.findRequiredViewAsType(source, R.id.edt_city, "field 'edt_city'", DefaultEditText.class);
    target.layout_city = Utils.findRequiredView(source, R.id.layout_city, "field 'layout_city'");
    target.txt_change_password = Utils.findRequiredViewAsType(source, R.id.txt_change_password, "field 'txt_change_password'", DefaultTextView.class);
    target.layout_change_password = Utils.findRequiredView(source, R.id.layout_change_password, "field 'layout_change_password'");
    target.layout_exit = Utils.findRequiredView(source, R.id.layout_exit, "field 'layout_exit'");
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", MaterialRippleLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", DefaultTextView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before the nulling steps, so a second call hits
    // the null check and throws IllegalStateException instead of repeating the work.
    EditProfileFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view hierarchy without keeping those
    // views reachable; a field added to the constructor needs its matching line here.
    target.main = null;
    target.img_close = null;
    target.edt_name = null;
    target.edt_family = null;
    target.layout_name_family = null;
    target.edt_code_meli = null;
    target.layout_code_meli = null;
    target.txt_sex = null;
    target.layout_sex = null;
    target.txt_birthday = null;
    target.layout_birthday = null;
    target.edt_address = null;
    target.edt_postal_code = null;
    target.layout_address = null;
    target.edt_mobile_number = null;
    target.layout_mobile_number = null;
    target.edt_email = null;
    target.layout_email = null;
    target.txt_state = null;
    target.layout_state = null;
    target.edt_city = null;
    target.layout_city = null;
    target.txt_change_password = null;
    target.layout_change_password = null;
    target.layout_exit = null;
    target.btn_submit = null;
    target.username = null;
  }
}
