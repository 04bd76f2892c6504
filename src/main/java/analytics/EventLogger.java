/*
 * Forwards a named event and its parameter bundle to the context's Firebase Analytics instance,
 * which is fetched anew on every call.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends one analytics event through Firebase Analytics.
 */
public class EventLogger {
    public static void logEvent(Context context, String name, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }
}
