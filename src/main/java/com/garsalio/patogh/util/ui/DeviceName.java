/*
 * Reads device names from android.os.Build synchronously, through a request-and-callback form;
 * with does not use its context.
 */
package com.garsalio.patogh.util.ui;

import android.content.Context;
import android.os.Build;

/**
 * Names the device from its build properties.
 */
public class DeviceName {

    public static Request with(Context context) {
        return new Request();
    }

    public static class Request {

        /**
         * Answers at once, on the calling thread.
         */
        public void request(Callback callback) {
            DeviceInfo info = new DeviceInfo();
            info.manufacturer = Build.MANUFACTURER;
            // marketName holds the same MODEL string as model, so getName gives the model.
            info.marketName = Build.MODEL;
            info.model = Build.MODEL;
            info.codename = Build.DEVICE;
            // The callback runs before request returns, and its error argument is always null
            // here.
            callback.onFinished(info, null);
        }
    }

    public static class DeviceInfo {
        public String manufacturer;
        public String marketName;
        public String model;
        public String codename;

        public String getName() {
            return marketName;
        }
    }

    public interface Callback {
        void onFinished(DeviceInfo info, Exception error);
    }
}
