// Stand-in for Fetch2 (com.tonyodev.fetch2), written from this project's calls.
package com.tonyodev.fetch2;

import android.content.Context;

/** The settings of a Fetch instance; the stand-in has none beyond the defaults. */
public final class FetchConfiguration {

    private FetchConfiguration() {
    }

    public static final class Builder {

        /**
         * The context is ignored in this stub, unlike Fetch2, which keeps it for its database and
         * files.
         */
        public Builder(Context context) {
        }

        public FetchConfiguration build() {
            return new FetchConfiguration();
        }
    }
}
