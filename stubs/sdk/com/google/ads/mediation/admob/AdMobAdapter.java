// Stand-in for AdMob's AdMobAdapter (play-services-ads): the key under which AdMob's own network extras go.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
