/*
 * Fills a book list row holder's view fields by looking up each id in the row view, and unbind
 * later empties them. Each lookup is required, so a missing id or a view of the wrong class fails
 * in the constructor and the holder is never left half bound.
 */
package com.garsalio.patogh.view.booklist.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;

public class BookListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookListAdapter.ViewHolder target;

  public BookListAdapter$ViewHolder_ViewBinding(BookListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txt_bookname = Utils.findRequiredViewAsType(source, R.id.txt_bookname, "field 'txt_bookname'", DefaultTextView.class);
    target.txt_writer = Utils.findRequiredViewAsType(source, R.id.txt_writer, "field 'txt_writer'", DefaultTextView.class);
    target.txt_chap = Utils.findRequiredViewAsType(source, R.id.txt_chap, "field 'txt_chap'", DefaultTextView.class);
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", DefaultTextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", DefaultTextView.class);
    // The old price field takes the view with id txt_off_price, which the adapter strikes through.
    target.txt_price_old = Utils.findRequiredViewAsType(source, R.id.txt_off_price, "field 'txt_price_old'", DefaultTextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_bookmark = Utils.findRequiredViewAsType(source, R.id.img_bookmark, "field 'img_bookmark'", ImageView.class);
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
  }

  @Override
  public void unbind() {
    BookListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_bookname = null;
    target.txt_writer = null;
    target.txt_chap = null;
    target.txt_type = null;
    target.txt_price = null;
    target.txt_price_old = null;
    target.img = null;
    target.img_bookmark = null;
    // Clearing the fields leaves the holder with no references to the row's views.
    target.main = null;
  }
}
