/*
 * Marks a cancelled download; it adds nothing to DownloadEvent but its type.
 */
package com.garsalio.patogh.event;

import com.jalletec.webservice.model.BuyOption;

public class DownloadCancelEvent extends DownloadEvent {

    public DownloadCancelEvent(BuyOption option) {
        super(option);
    }
}
