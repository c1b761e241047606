// Stand-in for AdMob's LoadAdError (play-services-ads): why an ad failed to load (the stand-in ads always load).
package com.google.android.gms.ads;

public final class LoadAdError {
    LoadAdError() {
    }
}
