/*
 * Builds its children in code and switches between two modes through visibility. Plain mode shows
 * the title and the action icons. Search mode shows back, the field and the clear button, and the
 * format label appears only after setFormat. A tap on back runs the back callback and then
 * hideSearchBar, which empties the field, returns to plain mode and calls the hide callback.
 * Typing reaches the caller through a coroutine debounce.
 */
package com.garsalio.patogh.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.garsalio.patogh.R
import com.garsalio.patogh.common.utils.AfterTextChangedWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The library's toolbar: a title with action icons, which turns into a search bar (back, the
 * chosen format, the search field and its clear button).
 */
class SearchToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val back = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_revert) }
    private val title = TextView(context).apply { layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f) }
    private val actions = LinearLayout(context)
    private val format = TextView(context)
    private val field = EditText(context).apply {
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        setHint(R.string.kt_search_hint)
        isSingleLine = true
    }
    private val clearButton = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }
    private var onHideSearchBar: (() -> Unit)? = null
    private var onBackClick: (() -> Unit)? = null

    init {
        // The order of adding sets the left-to-right order of the children in the row.
        listOf(back, title, actions, format, field, clearButton).forEach { addView(it) }
        back.setOnClickListener {
            onBackClick?.invoke()
            hideSearchBar()
        }
        // The toolbar starts in plain mode.
        showSearchBar(false)
    }

    /** The title, and one icon for each drawable id; a tap on one gives its id. */
    fun setup(title: String, actionIcons: List<Int>, onActionClick: (Int) -> Unit) {
        this.title.text = title
        // Removing the old icons first lets setup be called again without doubling them.
        actions.removeAllViews()
        actionIcons.forEach { icon ->
            actions.addView(ImageButton(context).apply {
                // The view id is the drawable id, so each icon can also be found by that resource
                // id.
                id = icon
                setImageResource(icon)
                setOnClickListener { onActionClick(icon) }
            })
        }
    }

    fun showSearchBar() = showSearchBar(true)

    private fun showSearchBar(shown: Boolean) {
        val bar = if (shown) View.VISIBLE else View.GONE
        val plain = if (shown) View.GONE else View.VISIBLE
        listOf(back, field, clearButton).forEach { it.visibility = bar }
        listOf(title, actions).forEach { it.visibility = plain }
        // Showing the bar leaves the format as it was, while hiding always drops it. A later
        // showSearchBar therefore starts without a format until setFormat is called.
        if (!shown) format.visibility = View.GONE
    }

    private fun hideSearchBar() {
        // Clearing the field triggers the text watcher, so a debounced search for the empty text
        // follows.
        field.text.clear()
        showSearchBar(false)
        onHideSearchBar?.invoke()
    }

    /** Gives the field's text once it has not changed for debounceMs. */
    fun setOnSearchText(debounceMs: Long, scope: CoroutineScope, onText: (String) -> Unit) {
        var job: Job? = null
        field.addTextChangedListener(AfterTextChangedWatcher { text ->
            job?.cancel()
            job = scope.launch {
                delay(debounceMs)
                // onText runs in the given scope, and cancelling that scope drops a search still
                // waiting.
                onText(text)
            }
        })
    }

    /** Called by the field's clear button, which empties the field. */
    fun setActionListener(listener: () -> Unit) {
        clearButton.setOnClickListener {
            field.text.clear()
            listener()
        }
    }

    fun setOnHideSearchBar(listener: () -> Unit) {
        onHideSearchBar = listener
    }

    fun setOnBackClick(listener: () -> Unit) {
        onBackClick = listener
    }

    /** Drops the format; the typed text stays. */
    fun clear() {
        // The format's click listener stays set, but the hidden view receives no taps.
        format.visibility = View.GONE
    }

    /** Shows the chosen format; a tap on it calls onClose. */
    fun setFormat(label: String, onClose: () -> Unit) {
        format.text = label
        format.visibility = View.VISIBLE
        format.setOnClickListener { onClose() }
    }
}
