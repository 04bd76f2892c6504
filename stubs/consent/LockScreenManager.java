// Stand-in for the ad helper library's app-open ad manager (an ads wrapper library over Google
// Mobile Ads), which no registry here serves; the code names it consent.LockScreenManager.
package consent;

import android.content.Context;

import adcallback.AdCallback;
import app.ads.AdManager;

/** Loads and shows app-open ads. As AdManager, it gets no fill and never shows an ad. */
public class LockScreenManager {
    private static final LockScreenManager instance = new LockScreenManager();

    /** The ad unit shown when the app comes back to the front; empty turns that ad off. */
    private String resumeId = "";

    public static LockScreenManager getInstance() {
        return instance;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    /** The splash app-open ad: its load fails within the timeout, so the splash goes on. */
    public void loadSplashAd(Context context, String adId, int delay, long timeout, boolean showOnLoad,
                             AdCallback callback) {
        AdManager.reportLoadFailed(callback);
        callback.onNextAction();
    }

    public void showOpenAppResume(Context context, AdCallback callback) {
        AdManager.reportNothingToShow(callback);
    }

    /** Reloads the resume ad, which gets no fill. */
    public void refresh() {
    }

    /** The lock screen is in front; the resume ad must not cover it. None is ever shown here. */
    public void onLockScreenOpened() {
    }
}
