// Stand-in for com.google.android.ump.ConsentInformation (Google User Messaging Platform SDK),
// which no registry here serves.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The consent state of this device. There is no consent server here: an info update always fails
 * with an internet error, reported on the main thread as the SDK does, and the status stays what
 * it was (UNKNOWN unless reset or set before).
 */
public class ConsentInformation {
    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    static final ConsentInformation INSTANCE = new ConsentInformation();

    private int consentStatus = ConsentStatus.UNKNOWN;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> failureListener.onConsentInfoUpdateFailure(
                new FormError(FormError.ErrorCode.INTERNET_ERROR, "No consent server reachable")));
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    /** Ads may be requested once consent was obtained or is not required. */
    public boolean canRequestAds() {
        // Nothing in this stub moves the status off UNKNOWN, so this always returns false here; in
        // the SDK it turns true once an info update reports consent obtained or not required.
        return consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED;
    }

    /** No consent form is ever fetched here. */
    public boolean isConsentFormAvailable() {
        return false;
    }

    public void reset() {
        consentStatus = ConsentStatus.UNKNOWN;
    }
}
