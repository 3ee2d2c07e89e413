/*
 * Callback for a book row's open and delete actions, each with the row position.
 */
package com.garsalio.patogh.view.library.listeners;

import ir.jalletec.db.tables.Book;

public interface ItemClickListener {

    void onBookClick(Book book, int position);

    void onDeleteClick(Book book, int position);
}
