/*
 * Declares two row callbacks, each receiving the row position, its Item and the View.
 */
package com.garsalio.patogh.view.search.listener;

import android.view.View;

import com.jalletec.webservice.model.Item;

public interface OnBookListItemClickListener {
    void onItemMainClick(int pos, Item item, View v);

    void onBookMarkClick(int pos, Item item, View v);
}
