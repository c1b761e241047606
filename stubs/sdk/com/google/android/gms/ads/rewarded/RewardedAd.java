// Stand-in for AdMob's RewardedAd (play-services-ads): every load succeeds; show() reports shown, a reward of 1 and dismissed, in that order, on the main thread.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback fullScreenContentCallback;

    RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        MAIN.post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    /**
     * Ignored here; AdMob sends these options along with the reward for server-side verification.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Callbacks are posted, so a content callback set just after show() still hears them. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Every call replays the sequence here; AdMob shows an ad only once, and a second show
        // fails.
        MAIN.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
            listener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @Override
                public String getType() {
                    return "";
                }
            });
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
