/*
 * Butter Knife binder for BookDetailFrag: the constructor looks up every view it needs by id in
 * the inflated layout and stores it in the matching fragment field, and unbind clears all of them
 * so the fragment keeps no view after teardown. Each lookup is required, so a layout that lacks
 * any of these ids, or gives one of them another class, fails during binding rather than later on
 * use. The constructor and unbind have to name the same fields.
 */
package com.garsalio.patogh.view.bookdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.R;

import mbanje.kurt.fabbutton.FabButton;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class BookDetailFrag_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null once unbind has run, which is how a repeated unbind is detected.
   */
  private BookDetailFrag target;

  public BookDetailFrag_ViewBinding(BookDetailFrag target, View source) {
    this.target = target;

    // Each quoted string is only used in the exception message that names the field when its
    // lookup fails.
    target.layout_scroll = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'layout_scroll'", NestedScrollView.class);
    // header_layout is fetched with findRequiredView, which checks only that the id exists and
    // does no class check, unlike the other lookups.
    target.header_layout = Utils.findRequiredView(source, R.id.header_layout, "field 'header_layout'");
    target.top_book_name = Utils.findRequiredViewAsType(source, R.id.top_book_name, "field 'top_book_name'", DefaultTextView.class);
    // Here layout_parent must be a CoordinatorLayout, while in the add-comment binder a field of
    // the same name is a LinearLayout; the class is checked per binder.
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", CoordinatorLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", PorterShapeImageView.class);
    target.progress_loading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progress_loading'", ProgressBar.class);
    target.txt_book_name = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'txt_book_name'", DefaultTextViewBold.class);
    target.txt_count_comment = Utils.findRequiredViewAsType(source, R.id.txt_count_comment, "field 'txt_count_comment'", DefaultTextView.class);
    target.txt_about = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txt_about'", ExpandableTextView.class);
    target.txt_about_more = Utils.findRequiredViewAsType(source, R.id.txt_about_more, "field 'txt_about_more'", DefaultTextView.class);
    target.publisher_title = Utils.findRequiredViewAsType(source, R.id.publisher_title, "field 'publisher_title'", DefaultTextViewBold.class);
    target.user_rate = Utils.findRequiredViewAsType(source, R.id.user_rate, "field 'user_rate'", DefaultTextView.class);
    target.txt_author = Utils.findRequiredViewAsType(source, R.id.txt_author, "field 'txt_author'", DefaultTextViewBold.class);
    target.txt_voted = Utils.findRequiredViewAsType(source, R.id.txt_voted, "field 'txt_voted'", DefaultTextView.class);
    target.txt_title_all = Utils.findRequiredViewAsType(source, R.id.txt_title_all, "field 'txt_title_all'", DefaultTextView.class);
    // The five button fields from here on are bound as RippleView, a different class from the
    // MaterialRippleLayout button of the add-comment binder.
    target.btn_about_writer = Utils.findRequiredViewAsType(source, R.id.btn_about_writer, "field 'btn_about_writer'", RippleView.class);
    target.btn_about_book = Utils.findRequiredViewAsType(source, R.id.btn_about_book, "field 'btn_about_book'", RippleView.class);
    target.btn_about_publisher = Utils.findRequiredViewAsType(source, R.id.btn_about_publisher, "field 'btn_about_publisher'", RippleView.class);
    target.btn_set_comment = Utils.findRequiredViewAsType(source, R.id.btn_set_comment, "field 'btn_set_comment'", RippleView.class);
    target.btn_show_all_comment = Utils.findRequiredViewAsType(source, R.id.btn_show_all_comment, "field 'btn_show_all_comment'", RippleView.class);
    target.txt_comment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'txt_comment'", DefaultTextView.class);
    target.txt_comment_name = Utils.findRequiredViewAsType(source, R.id.txt_comment_name, "field 'txt_comment_name'", DefaultTextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.layout_book_related = Utils.findRequiredViewAsType(source, R.id.layout_book_related, "field 'layout_book_related'", LinearLayout.class);
    target.crd_about_publisher = Utils.findRequiredViewAsType(source, R.id.crd_about_publisher, "field 'crd_about_publisher'", CardView.class);
    target.crd_about_book = Utils.findRequiredViewAsType(source, R.id.crd_about_book, "field 'crd_about_book'", CardView.class);
    target.crd_about_author = Utils.findRequiredViewAsType(source, R.id.crd_about_author, "field 'crd_about_author'", CardView.class);
    target.crd_all_comment = Utils.findRequiredViewAsType(source, R.id.crd_all_comment, "field 'crd_all_comment'", CardView.class);
    // fab is bound as a plain ImageView, while the FabButton class is expected under the
    // determinate id.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ImageView.class);
    target.determinate = Utils.findRequiredViewAsType(source, R.id.determinate, "field 'determinate'", FabButton.class);
    target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.image_center = Utils.findRequiredViewAsType(source, R.id.image_center, "field 'image_center'", ImageView.class);
    // Two separate rating bars are bound, one under rating and one under user_rating; swapping
    // their ids in the layout would still bind without error since both have the same class.
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", MaterialRatingBar.class);
    target.user_rating = Utils.findRequiredViewAsType(source, R.id.user_rating, "field 'user_rating'", MaterialRatingBar.class);
    target.layout_all = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layout_all'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookDetailFrag target = this.target;
    // Throws if bindings were already cleared, so unbind may run at most once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binder no longer holds the fragment.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order; a field added above but
    // left out here keeps its view alive after unbind.
    target.layout_scroll = null;
    target.header_layout = null;
    target.top_book_name = null;
    target.layout_parent = null;
    target.img = null;
    target.progress_loading = null;
    target.txt_book_name = null;
    target.txt_count_comment = null;
    target.txt_about = null;
    target.txt_about_more = null;
    target.publisher_title = null;
    target.user_rate = null;
    target.txt_author = null;
    target.txt_voted = null;
    target.txt_title_all = null;
    target.btn_about_writer = null;
    target.btn_about_book = null;
    target.btn_about_publisher = null;
    target.btn_set_comment = null;
    target.btn_show_all_comment = null;
    target.txt_comment = null;
    target.txt_comment_name = null;
    target.recycler = null;
    target.layout_book_related = null;
    target.crd_about_publisher = null;
    target.crd_about_book = null;
    target.crd_about_author = null;
    target.crd_all_comment = null;
    target.fab = null;
    target.determinate = null;
    target.img_like = null;
    target.img_share = null;
    target.image_center = null;
    target.rating = null;
    target.user_rating = null;
    // After this, fragment code that touches these fields gets null, so callbacks that outlive the
    // view must check for it or be cancelled first.
    target.layout_all = null;
  }
}
