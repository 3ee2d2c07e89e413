/*
 * Marks a failed download; its type is the only information it adds.
 */
package com.garsalio.patogh.event;

import com.jalletec.webservice.model.BuyOption;

public class DownloadErrorEvent extends DownloadEvent {

    public DownloadErrorEvent(BuyOption option) {
        super(option);
    }
}
