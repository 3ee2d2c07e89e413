/*
 * Marks a download in progress; only its type differs from the base.
 */
package com.garsalio.patogh.event;

import com.jalletec.webservice.model.BuyOption;

public class DownloadDownlowdingEvent extends DownloadEvent {

    public DownloadDownlowdingEvent(BuyOption option) {
        super(option);
    }
}
