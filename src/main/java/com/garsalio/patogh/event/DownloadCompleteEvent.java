/*
 * Marks a finished download; the type alone carries the state.
 */
package com.garsalio.patogh.event;

import com.jalletec.webservice.model.BuyOption;

public class DownloadCompleteEvent extends DownloadEvent {

    public DownloadCompleteEvent(BuyOption option) {
        super(option);
    }
}
