/*
 * Reports the not-exist state for one option; it adds nothing beyond its type.
 */
package com.garsalio.patogh.event;

import com.jalletec.webservice.model.BuyOption;

public class DownloadNotExistEvent extends DownloadEvent {

    public DownloadNotExistEvent(BuyOption option) {
        super(option);
    }
}
