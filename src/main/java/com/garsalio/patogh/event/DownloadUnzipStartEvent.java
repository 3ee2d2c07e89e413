/*
 * Marks the start of unzipping a download; it holds only the option.
 */
package com.garsalio.patogh.event;

import com.jalletec.webservice.model.BuyOption;

public class DownloadUnzipStartEvent extends DownloadEvent {

    public DownloadUnzipStartEvent(BuyOption option) {
        super(option);
    }
}
