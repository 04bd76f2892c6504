// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK), which no
// registry here serves. No reward is ever granted here, so nothing implements it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
