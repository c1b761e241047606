// Stand-in for AdMob's MobileAds (play-services-ads): initialisation always completes, with no ad network behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile InitializationStatus status;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            status = new InitializationStatus() {};
            listener.onInitializationComplete(status);
        });
    }

    /** Null until initialize has completed. */
    public static InitializationStatus getInitializationStatus() {
        return status;
    }
}
