// Stand-in for AdMob's AdRequest (play-services-ads): a request for an ad; there is no ad network here to read its extras.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        /**
         * Drops the extras, which AdMob's request would carry.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
