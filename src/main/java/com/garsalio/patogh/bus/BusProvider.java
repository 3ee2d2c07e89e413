/*
 * Holds the app's single Otto bus, whose post hands each event to subscribers on the main thread:
 * at once when the caller is already there, otherwise queued on the main looper.
 */
package com.garsalio.patogh.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one Otto bus of the app. Receivers and download listeners post from background threads
 * while subscribers touch views, so every event is delivered on the main thread.
 */
public class BusProvider {

    private static final Bus BUS = new MainThreadBus();

    public static Bus getInstance() {
        return BUS;
    }

    private static class MainThreadBus extends Bus {

        private final Handler handler = new Handler(Looper.getMainLooper());

        MainThreadBus() {
            // ANY turns off Otto's own thread check, since post below moves every event to the
            // main thread itself.
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                handler.post(() -> MainThreadBus.super.post(event));
            }
        }
    }
}
