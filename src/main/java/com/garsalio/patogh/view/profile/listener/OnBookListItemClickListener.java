/*
 * Declares the two callbacks that a book list raises, for the bookmark icon and for the item body.
 */
package com.garsalio.patogh.view.profile.listener;

import android.view.View;

import com.jalletec.webservice.model.Item;

public interface OnBookListItemClickListener {

    void onBookMarkClick(int position, Item item, View view);
    void onItemMainClick(int position, Item item, View view);

}
