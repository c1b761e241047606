// Stand-in for AdMob's ServerSideVerificationOptions (play-services-ads): the user id and custom data a reward would carry to server-side verification.
package com.google.android.gms.ads.rewarded;

public final class ServerSideVerificationOptions {
    ServerSideVerificationOptions() {
    }

    public static final class Builder {
        /**
         * Drops the id and data AdMob's options would keep.
         */
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
