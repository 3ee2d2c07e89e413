/*
 * Callbacks the book list fires on bookmark and row taps, with position, item and tapped view.
 */
package com.garsalio.patogh.view.booklist.listener;

import android.view.View;

import com.jalletec.webservice.model.Item;

public interface OnBookListItemClickListener {

    void onBookMarkClick(int currentPos, Item item, View view);

    void onItemMainClick(int currentPos, Item item, View view);

}
