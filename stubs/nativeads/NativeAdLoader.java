// Stand-in for the ad helper library's native ad loader for lists (an ads wrapper library over
// Google Mobile Ads), which no registry here serves; the code uses only its Listener.
package nativeads;

import android.view.View;

import ads.AdValueHolder;

public final class NativeAdLoader {
    private NativeAdLoader() {
    }

    /** Told what becomes of the native ads placed in a list. */
    public interface Listener {
        default void onAdLoaded(int position) {
        }

        default void onAdLoadFail(View view, int position) {
        }

        default void onAdClicked() {
        }

        default void onAdImpression() {
        }

        default void onPaidEvent(AdValueHolder adValue) {
        }
    }
}
