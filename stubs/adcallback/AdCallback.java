// Stand-in for the ad helper library's AdCallback (an ads wrapper library over Google Mobile Ads),
// which no registry here serves.
package adcallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import ads.NativeAdHolder;

/**
 * Told what becomes of one ad request. Each method does nothing unless overridden; callers
 * override the ones they need, under the names they use for them (see AdManager for which are
 * called when).
 */
public class AdCallback {
    public void onAdLoaded() {
    }

    public void onAdSplashReady() {
    }

    public void onNativeAdLoaded(NativeAdHolder nativeAd) {
    }

    public void onNativeAdReceived(NativeAdHolder nativeAd) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoadFailed(LoadAdError adError) {
    }

    public void onAdFailed(AdError adError) {
    }

    public void onAdFailedToShow(AdError adError) {
    }

    public void onAdShowFailed(AdError adError) {
    }

    public void onAdShown() {
    }

    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdDismissed() {
    }

    public void onNextAction() {
    }
}
