/*
 * A row for a play list with a fixed id, title and file name, plus playing and downloaded flags
 * that callers can flip through setters. The id is also handed to BaseResponseData's constructor.
 */
package com.garsalio.patogh.domain.model.local;

import com.garsalio.patogh.domain.model.response.BaseResponseData;

public final class PlayListItem extends BaseResponseData {
    private final long itemId;
    private final String title;
    private final String fileName;
    /**
     * Both flags start from the constructor arguments and change independently, so nothing here
     * stops an item from being marked as playing while it is not downloaded.
     */
    private boolean isPlaying;
    private boolean isDownloaded;

    public PlayListItem(long itemId, String title, String fileName, boolean isPlaying, boolean isDownloaded) {
        super(itemId);
        this.itemId = itemId;
        this.title = title;
        this.fileName = fileName;
        this.isPlaying = isPlaying;
        this.isDownloaded = isDownloaded;
    }

    public final String getFileName() {
        return fileName;
    }

    public final long getItemId() {
        return itemId;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isDownloaded() {
        return isDownloaded;
    }

    public final boolean isPlaying() {
        return isPlaying;
    }

    public final void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public final void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
