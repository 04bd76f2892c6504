// Stand-in for the ad helper library's RewardAdListener (an ads wrapper library over Google Mobile
// Ads), which no registry here serves.
package app.ads.listener;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Told what becomes of one rewarded ad; callers implement the methods they need. */
public interface RewardAdListener {
    default void onUserEarnedReward(RewardItem rewardItem) {
    }

    default void onAdFailed(int errorCode) {
    }

    default void onAdFailedToShow(int errorCode) {
    }

    default void onAdClosed() {
    }

    default void onAdDismissed() {
    }
}
