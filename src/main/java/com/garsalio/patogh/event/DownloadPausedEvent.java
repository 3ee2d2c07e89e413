/*
 * Marks a paused download; its only data is the inherited option.
 */
package com.garsalio.patogh.event;

import com.jalletec.webservice.model.BuyOption;

public class DownloadPausedEvent extends DownloadEvent {

    public DownloadPausedEvent(BuyOption option) {
        super(option);
    }
}
