// Stand-in for the ad helper library's AdManager (an ads wrapper library over Google Mobile Ads,
// with Play in-app updates), which no registry here serves.
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import adcallback.AdCallback;
import ads.NativeAdHolder;
import app.ads.listener.RewardAdListener;
import nativeads.NativeAdHandle;
import nativeads.NativeAdLoader;

/**
 * Loads and shows the app's ads. No ad network is reachable here, so it behaves as a network
 * with no fill: every load fails and is reported as such, nothing is ever shown and no reward is
 * ever granted. A show with nothing loaded tells the callback that it failed and then that the
 * flow goes on, as the library does when it has nothing to show.
 */
public class AdManager {
    /** Google Mobile Ads' domain and its code for a request that returned no ad. */
    public static final String DOMAIN = "com.google.android.gms.ads";
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final AdManager instance = new AdManager();

    private boolean consentGathered;

    public static AdManager getInstance() {
        return instance;
    }

    /** Consent is known: the library may now start its ad SDKs. */
    public void onConsentGathered() {
        consentGathered = true;
    }

    public boolean isConsentGathered() {
        return consentGathered;
    }

    // ---- the reports; callers override these under several names, so each name is told ----

    /** A load got no fill. */
    public static void reportLoadFailed(AdCallback callback) {
        LoadAdError error = new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
        callback.onAdFailedToLoad(error);
        callback.onAdLoadFailed(error);
        callback.onAdFailed(error);
    }

    /** A full-screen show found nothing loaded: it failed, and the flow goes on. */
    public static void reportNothingToShow(AdCallback callback) {
        AdError error = new AdError(ERROR_CODE_NO_FILL, "The ad is not ready.", DOMAIN);
        callback.onAdFailedToShow(error);
        callback.onAdShowFailed(error);
        callback.onAdFailed(error);
        callback.onNextAction();
        callback.onAdDismissed();
    }

    // ---- interstitials ----

    public void showInterstitial(Context context, String adId, String backupAdId, AdCallback callback) {
        reportNothingToShow(callback);
    }

    public void showInterstitialAd(Context context, String adId, String backupAdId, AdCallback callback) {
        showInterstitial(context, adId, backupAdId, callback);
    }

    public void loadAndShowInterstitial(Context context, String adId, String backupAdId, AdCallback callback) {
        showInterstitial(context, adId, backupAdId, callback);
    }

    /** The splash interstitial: its load fails, so the splash goes on at once. */
    public void loadSplashInterstitial(Context context, String adId, String backupAdId, long timeout,
                                       boolean showOnLoad, int delay, AdCallback callback) {
        reportLoadFailed(callback);
        callback.onNextAction();
    }

    // ---- rewarded ----

    public void showRewarded(Context context, String adId, String backupAdId, RewardAdListener listener) {
        listener.onAdFailedToShow(ERROR_CODE_NO_FILL);
        listener.onAdFailed(ERROR_CODE_NO_FILL);
    }

    public void showRewardedAd(Context context, String adId, String backupAdId, RewardAdListener listener) {
        showRewarded(context, adId, backupAdId, listener);
    }

    public void showRewardedAd(Context context, String adId, RewardAdListener listener) {
        showRewarded(context, adId, null, listener);
    }

    public void showRewardAd(Context context, String adId, RewardAdListener listener) {
        showRewarded(context, adId, null, listener);
    }

    // ---- native ----

    public void loadNativeAd(Context context, String adId, int layoutId, AdCallback callback) {
        reportLoadFailed(callback);
    }

    public void loadNative(Context context, String adId, int layoutId, AdCallback callback) {
        loadNativeAd(context, adId, layoutId, callback);
    }

    public void requestNativeAd(Context context, String adId, int layoutId, AdCallback callback) {
        loadNativeAd(context, adId, layoutId, callback);
    }

    /** Puts a loaded ad into container; with none to render, the ad slot and its placeholder hide. */
    public void showNativeAd(Context context, NativeAdHolder nativeAd, View container, View loadingView) {
        container.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void showNative(Context context, NativeAdHolder nativeAd, View container, View loadingView) {
        showNativeAd(context, nativeAd, container, loadingView);
    }

    public void populateNativeAd(Context context, NativeAdHolder nativeAd, View container, View loadingView) {
        showNativeAd(context, nativeAd, container, loadingView);
    }

    public void populateNativeAdView(Context context, NativeAdHolder nativeAd, View container, View loadingView) {
        showNativeAd(context, nativeAd, container, loadingView);
    }

    public NativeAdHandle createNativeAdHandle(Activity activity, String adId, int adLayoutId, int loadingLayoutId,
                                               RecyclerView.Adapter<?> adapter, NativeAdLoader.Listener listener,
                                               int interval, boolean showLoading) {
        return new NativeAdHandle(adapter, listener, interval);
    }

    // ---- banners ----

    public void loadBanner(Context context, String adId, AdCallback callback) {
        reportLoadFailed(callback);
    }

    public void loadBanner(Context context, String adId, String gravity, AdCallback callback) {
        reportLoadFailed(callback);
    }

    public void loadBanner(Context context, View container, View loadingView, String adId, AdCallback callback) {
        reportLoadFailed(callback);
    }

    // ---- Play in-app updates ----

    /** The update check goes through Google Play, which is not reachable here: no update is offered. */
    public void checkForAppUpdate(Activity activity, boolean flexible,
                                  ActivityResultLauncher<IntentSenderRequest> launcher) {
    }
}
