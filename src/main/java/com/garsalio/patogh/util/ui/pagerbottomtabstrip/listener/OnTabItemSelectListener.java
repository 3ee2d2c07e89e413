/*
 * Callback pair, each method receiving an item index and an untyped tag.
 */
package com.garsalio.patogh.util.ui.pagerbottomtabstrip.listener;

public interface OnTabItemSelectListener {
    void onSelected(int index, Object tag);

    void onRepeatClick(int index, Object tag);
}
