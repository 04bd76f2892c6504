// Stand-in for the ad helper library's switch of the app-open ad on resume (an ads wrapper library
// over Google Mobile Ads), which no registry here serves; the code names it consent.AdConsent.
package consent;

import android.content.Context;

/**
 * Turns the app-open ad on return to the app off while the app sends the user to system screens
 * (settings, the lock overlay), and back on. No such ad is ever shown here, so only the switch is
 * kept.
 */
public final class AdConsent {
    private static boolean resumeAdEnabled = true;

    private AdConsent() {
    }

    public static void requestConsent(Context context, boolean enabled) {
        resumeAdEnabled = enabled;
    }

    public static void resetConsent() {
        resumeAdEnabled = true;
    }

    public static void onWindowSetupFinished() {
        resumeAdEnabled = true;
    }
}
