/*
 * Marks a finished unzip; the inherited option is all it holds.
 */
package com.garsalio.patogh.event;

import com.jalletec.webservice.model.BuyOption;

public class DownloadUnzipedEvent extends DownloadEvent {

    public DownloadUnzipedEvent(BuyOption option) {
        super(option);
    }
}
