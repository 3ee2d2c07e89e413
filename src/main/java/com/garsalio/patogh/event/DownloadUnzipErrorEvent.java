/*
 * Marks an unzip that failed after download; the type alone names it.
 */
package com.garsalio.patogh.event;

import com.jalletec.webservice.model.BuyOption;

public class DownloadUnzipErrorEvent extends DownloadEvent {

    public DownloadUnzipErrorEvent(BuyOption option) {
        super(option);
    }
}
