/*
 * Holds the buy option that a download event is about, set once in the protected constructor, so
 * only subclasses can be created.
 */
package com.garsalio.patogh.event;

import com.jalletec.webservice.model.BuyOption;

/**
 * A change in the download of one buy option; each subclass names the state it reports.
 */
public abstract class DownloadEvent {

    private final BuyOption option;

    protected DownloadEvent(BuyOption option) {
        this.option = option;
    }

    public BuyOption getOption() {
        return option;
    }
}
