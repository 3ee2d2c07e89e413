/*
 * Wraps a blocking unzip in an RxJava Observable, so the subscriber chooses the thread and gets
 * the buy option back only after the files are in place.
 */
package com.garsalio.patogh.util;

import com.jalletec.webservice.model.BuyOption;

import io.reactivex.Observable;

/**
 * Unpacks a downloaded book's zip into its folder.
 */
public class DecompressFast {

    private final BuyOption buyOption;
    private final String zipPath;
    private final String destDir;

    public DecompressFast(BuyOption buyOption, String zipPath, String destDir) {
        this.buyOption = buyOption;
        this.zipPath = zipPath;
        this.destDir = destDir;
    }

    /**
     * Unpacks when subscribed, then emits the buy option and completes; a bad or missing zip ends
     * in an error.
     */
    public Observable<Object> unzip() {
        // Observable.create runs this body on each subscription, so subscribing twice unpacks
        // twice. An IOException thrown by unzip reaches the subscriber through onError, and then
        // onNext is never called.
        return Observable.create(emitter -> {
            GarsalioIOUtils.unzip(zipPath, destDir);
            emitter.onNext(buyOption);
            emitter.onComplete();
        });
    }
}
