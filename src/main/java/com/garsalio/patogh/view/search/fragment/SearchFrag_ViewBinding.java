/*
 * Connects SearchFrag's view fields to the views in a layout and releases them again. The
 * constructor looks up each id in the source view and assigns the result to the fragment field of
 * the same name, so the layout must be inflated before it runs. unbind nulls those same fields so
 * the fragment stops holding the views, and it may run only once per binding. The two methods must
 * list the same fields; one that is bound but never cleared keeps its view alive after unbind.
 */
package com.garsalio.patogh.view.search.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ir.jalletec.twowayrecycler.TwoWayRecyclerView;

public class SearchFrag_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is set to null by unbind, which marks the binding as
   * spent.
   */
  private SearchFrag target;

  /**
   * Each lookup fails at once with an exception naming the field if the id is missing from source
   * or the view has a different class, so a layout change shows up here rather than later as a
   * null field.
   */
  public SearchFrag_ViewBinding(SearchFrag target, View source) {
    this.target = target;

    target.edt_serach = Utils.findRequiredViewAsType(source, R.id.edt_serach, "field 'edt_serach'", DefaultEditText.class);
    target.txt_filter = Utils.findRequiredViewAsType(source, R.id.txt_filter, "field 'txt_filter'", DefaultTextView.class);
    target.txt_cansel = Utils.findRequiredViewAsType(source, R.id.txt_cansel, "field 'txt_cansel'", DefaultTextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", TwoWayRecyclerView.class);
    // layout_on is looked up as a plain View with no type check, so any view class with that id is
    // accepted.
    target.layout_on = Utils.findRequiredView(source, R.id.layout_on, "field 'layout_on'");
    target.layout_library = Utils.findRequiredViewAsType(source, R.id.layout_library, "field 'layout_library'", LinearLayout.class);
    target.layout_shop = Utils.findRequiredViewAsType(source, R.id.layout_shop, "field 'layout_shop'", LinearLayout.class);
    // Sliding panel that holds the filter options bound below.
    target.sliding_layout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'sliding_layout'", SlidingUpPanelLayout.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.layout_print_doc = Utils.findRequiredViewAsType(source, R.id.layout_print_doc, "field 'layout_print_doc'", RelativeLayout.class);
    target.layout_virtual_doc = Utils.findRequiredViewAsType(source, R.id.layout_virtual_doc, "field 'layout_virtual_doc'", RelativeLayout.class);
    // The radio_ fields are CheckBox views despite their names, and each sits next to the layout_
    // row of the same suffix.
    target.radio_print_doc = Utils.findRequiredViewAsType(source, R.id.radio_print_doc, "field 'radio_print_doc'", CheckBox.class);
    target.radio_virtual_doc = Utils.findRequiredViewAsType(source, R.id.radio_virtual_doc, "field 'radio_virtual_doc'", CheckBox.class);
    target.layout_epub = Utils.findRequiredViewAsType(source, R.id.layout_epub, "field 'layout_epub'", RelativeLayout.class);
    target.radio_epub = Utils.findRequiredViewAsType(source, R.id.radio_epub, "field 'radio_epub'", CheckBox.class);
    target.layout_pdf = Utils.findRequiredViewAsType(source, R.id.layout_pdf, "field 'layout_pdf'", RelativeLayout.class);
    target.radio_pdf = Utils.findRequiredViewAsType(source, R.id.radio_pdf, "field 'radio_pdf'", CheckBox.class);
    target.layout_ar = Utils.findRequiredViewAsType(source, R.id.layout_ar, "field 'layout_ar'", RelativeLayout.class);
    target.radio_ar = Utils.findRequiredViewAsType(source, R.id.radio_ar, "field 'radio_ar'", CheckBox.class);
    target.layout_all = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layout_all'", RelativeLayout.class);
    target.radio_all = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'radio_all'", CheckBox.class);
    target.layout_free = Utils.findRequiredViewAsType(source, R.id.layout_free, "field 'layout_free'", RelativeLayout.class);
    target.radio_free = Utils.findRequiredViewAsType(source, R.id.radio_free, "field 'radio_free'", CheckBox.class);
    target.layout_sell = Utils.findRequiredViewAsType(source, R.id.layout_sell, "field 'layout_sell'", RelativeLayout.class);
    target.radio_sell = Utils.findRequiredViewAsType(source, R.id.radio_sell, "field 'radio_sell'", CheckBox.class);
    target.layout_new = Utils.findRequiredViewAsType(source, R.id.layout_new, "field 'layout_new'", RelativeLayout.class);
    target.radio_new = Utils.findRequiredViewAsType(source, R.id.radio_new, "field 'radio_new'", CheckBox.class);
    target.layout_sort_sell = Utils.findRequiredViewAsType(source, R.id.layout_sort_sell, "field 'layout_sort_sell'", RelativeLayout.class);
    target.radio_sort_sell = Utils.findRequiredViewAsType(source, R.id.radio_sort_sell, "field 'radio_sort_sell'", CheckBox.class);
    target.layout_view = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layout_view'", RelativeLayout.class);
    target.radio_view = Utils.findRequiredViewAsType(source, R.id.radio_view, "field 'radio_view'", CheckBox.class);
    // txt_submit and img_scan are bound last; their order has no effect, since each lookup is
    // independent.
    target.txt_submit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txt_submit'", DefaultTextView.class);
    target.img_scan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'img_scan'", ImageView.class);
  }

  /**
   * Must be called once the fragment no longer needs these views.
   */
  @Override
  public void unbind() {
    SearchFrag target = this.target;
    // A second call fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding is spent even if a later step
    // throws.
    this.target = null;

    // Every field set in the constructor is set back to null here, one for one.
    target.edt_serach = null;
    target.txt_filter = null;
    target.txt_cansel = null;
    target.recycler = null;
    target.layout_on = null;
    target.layout_library = null;
    target.layout_shop = null;
    target.sliding_layout = null;
    target.img_close = null;
    target.layout_print_doc = null;
    target.layout_virtual_doc = null;
    target.radio_print_doc = null;
    target.radio_virtual_doc = null;
    target.layout_epub = null;
    target.radio_epub = null;
    target.layout_pdf = null;
    target.radio_pdf = null;
    target.layout_ar = null;
    target.radio_ar = null;
    target.layout_all = null;
    target.radio_all = null;
    target.layout_free = null;
    target.radio_free = null;
    target.layout_sell = null;
    target.radio_sell = null;
    target.layout_new = null;
    target.radio_new = null;
    target.layout_sort_sell = null;
    target.radio_sort_sell = null;
    target.layout_view = null;
    target.radio_view = null;
    target.txt_submit = null;
    target.img_scan = null;
  }
}
