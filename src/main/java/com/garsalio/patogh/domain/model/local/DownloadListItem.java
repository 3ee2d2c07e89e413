/*
 * A row for a download list with a fixed id, title, URL and size in kilobytes. Its progress and
 * state can be changed through setters. States gives each state a fixed numeric index.
 */
package com.garsalio.patogh.domain.model.local;

import com.garsalio.patogh.domain.model.response.BaseResponseData;

public final class DownloadListItem extends BaseResponseData {
    private final long itemId;
    private final String title;
    private final String downloadUrl;
    /**
     * setProgress stores any int, with no range check.
     */
    private int progress;
    private States state;
    private final long sizeKb;

    public DownloadListItem(long itemId, String title, String downloadUrl, int progress, States state, long sizeKb) {
        // The same id is also handed to BaseResponseData's constructor.
        super(itemId);
        this.itemId = itemId;
        this.title = title;
        this.downloadUrl = downloadUrl;
        this.progress = progress;
        this.state = state;
        this.sizeKb = sizeKb;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final long getItemId() {
        return itemId;
    }

    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final long getSizeKb() {
        return sizeKb;
    }

    public final States getState() {
        return state;
    }

    public final void setState(States state) {
        this.state = state;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * The indexes 0, 1 and 2 follow the declaration order, so getIndex equals ordinal() as long as
     * the constants keep this order.
     */
    public enum States {
        btn(0),
        loading(1),
        downloaded(2);

        private final int index;

        States(int index) {
            this.index = index;
        }

        public final int getIndex() {
            return index;
        }
    }
}
