// Stand-in for AdMob's RewardItem (play-services-ads): the reward a watched ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
