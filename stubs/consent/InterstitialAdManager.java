// Stand-in for the ad helper library's interstitial manager (an ads wrapper library over Google
// Mobile Ads), which no registry here serves; the code names it consent.InterstitialAdManager.
package consent;

import android.content.Context;

import adcallback.AdCallback;
import app.ads.AdManager;

/** Shows the preloaded interstitial; there is never one here. */
public class InterstitialAdManager {
    private static final InterstitialAdManager instance = new InterstitialAdManager();

    /** Clicks left before the next interstitial is due. */
    private int counter;

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void showInterstitial(Context context, AdCallback callback) {
        AdManager.reportNothingToShow(callback);
    }
}
