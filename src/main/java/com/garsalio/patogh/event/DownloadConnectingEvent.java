/*
 * Marks a download that is still connecting; it carries only the option.
 */
package com.garsalio.patogh.event;

import com.jalletec.webservice.model.BuyOption;

public class DownloadConnectingEvent extends DownloadEvent {

    public DownloadConnectingEvent(BuyOption option) {
        super(option);
    }
}
