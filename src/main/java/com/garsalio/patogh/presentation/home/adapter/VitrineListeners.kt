/*
 * Three listeners, each bound to one record and the VitrineAdapter. They read the adapter's
 * callbacks at click time, so a callback set after binding still takes effect. A null callback
 * makes the click do nothing.
 */
package com.garsalio.patogh.presentation.home.adapter

import android.view.View
import com.garsalio.patogh.domain.model.response.BookResponse

/** The row's button: opens or downloads the record. */
class RecordClickListener(private val adapter: VitrineAdapter, private val record: BookResponse.Record) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onRecordClick?.invoke(record)
    }
}

/** The row itself: the same as its button. */
class RecordCardClickListener(private val adapter: VitrineAdapter, private val record: BookResponse.Record) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onRecordClick?.invoke(record)
    }
}

/** A long press on the row: the record's menu. */
class RecordLongClickListener(private val adapter: VitrineAdapter, private val record: BookResponse.Record) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.onMenuClick?.invoke(record)
        // Returning true consumes the long press, so a normal click does not also fire.
        return true
    }
}
