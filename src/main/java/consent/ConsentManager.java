/*
 * Gathers user consent through Google's User Messaging Platform and gives the caller a single
 * yes-or-no result. requestConsentInfo builds request parameters and asks UMP for a consent
 * update. It then either shows the form when one is required or falls back on failure. Every path
 * ends in the same once-only report, which calls the ConsentCallback with the stored IAB purpose
 * flag and then tells AdManager that consent was gathered. When a form still leaves consent
 * required, loadConsentForm loads and shows it again. After the user dismisses it, the outcome is
 * pushed to Firebase Analytics and to the Vungle and Unity Ads privacy settings.
 */
package consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.ads.VunglePrivacySettings;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AdManager;

import analytics.EventLogger;

import callbacks.ConsentCallback;

public class ConsentManager {
  private static String TAG = "AdsConsentManager";
  private Activity activity;
  /**
   * Null until requestConsentInfo runs, and onConsentFormResult, updateAdsConsent and
   * loadConsentForm all dereference it, so requestConsentInfo must be called first.
   */
  private ConsentInformation consentInformation;
  private boolean consentFormShown = false;
  /**
   * Shared by three reporting paths: the immediate canRequestAds check, the form result and the
   * request failure. getAndSet lets only the first of them call the callback and AdManager. It is
   * never reset, so a second requestConsentInfo on the same instance does not report again.
   */
  private AtomicBoolean resultReported = new AtomicBoolean(false);

  /**
   * Returns whether the first IAB TCF purpose consent is granted; true when none is stored.
   */
  public static boolean hasConsent(Context context) {

    boolean hasConsent = true;
    String IABTCF_PURPOSE_CONSENTS_STRING = "";
    String IABTCF_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";
    // Reads the app's default shared preferences file (package name plus _preferences), the
    // location the IAB TCF standard uses for these keys.
    SharedPreferences prefs = context.getSharedPreferences(
            context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    String consentResult = prefs.getString(IABTCF_PURPOSE_CONSENTS, IABTCF_PURPOSE_CONSENTS_STRING);
    // The TC string is read only for the log and does not affect the result.
    String IABTCF_TCString = prefs.getString("IABTCF_TCString", "");
    Log.d(TAG, "consentResult: " + consentResult);
    Log.d(TAG, "consentResult: IABTCF_TCString :" + IABTCF_TCString);

    // Each character of the purpose string stands for one purpose, starting with purpose 1. For
    // "1101" the first character is '1', so the result is true; for "0111" it is false.
    if (!consentResult.isEmpty()) {
      hasConsent = (String.valueOf(consentResult.charAt(0))).equals("1");
    }

    return hasConsent;
  }

  /**
   * Constructor.
   */
  public ConsentManager(Activity context) {
    // The activity is the context for every UMP, preferences, analytics and ad-network call, and
    // it hosts the form.
    this.activity = context;
  }

  /**
   * Helper method to call the UMP SDK methods to request consent information and load consent form
   * if necessary.
   */
  public void requestConsentInfo(Boolean isForTest, String testDeviceId, Boolean isReset,
                                 ConsentCallback callback) {
    ConsentRequestParameters params;

    // isForTest and isReset are boxed Booleans that get unboxed, so passing null for either throws
    // NullPointerException.
    if (isForTest) {
      ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
              .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
              .addTestDeviceHashedId(testDeviceId)
              .build();
      // Debug settings treat the given test device as located in the EEA.
      params = new ConsentRequestParameters
              .Builder()
              .setConsentDebugSettings(debugSettings)
              .setTagForUnderAgeOfConsent(
                      false) //	The request is treated as not for users under the age of consent.
              .build();
    } else {
      params = new ConsentRequestParameters
              .Builder()
              .setTagForUnderAgeOfConsent(false)
              .build();
    }

    consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    if (isReset) {
      consentInformation.reset();
    }

    // Runs asynchronously: success goes to showConsentFormIfRequired and failure goes to
    // onRequestFailed, and both of them end in the once-only report.
    consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            () -> showConsentFormIfRequired(callback),
            e -> {
              onRequestFailed(callback, e);
            });

    // Checked right after the request is sent, so it reflects consent stored by an earlier
    // session. When ads may already be requested, the caller is answered at once instead of
    // waiting for the update, and the later callbacks find resultReported already set.
    if (consentInformation.canRequestAds() && !resultReported.getAndSet(true)) {
      Log.e(TAG, " --> 3");
      callback.onConsentResult(hasConsent(activity));
      AdManager.getInstance().onConsentGathered();
    }

  }

  private void onConsentFormResult(ConsentCallback callback, FormError formError) {
    // A non-null error means the form could not be loaded or shown; it is logged to analytics and
    // the flow continues.
    if (formError != null) {
      Log.w(TAG, formError.getMessage());

      Bundle params = new Bundle();
      params.putInt("error_code", formError.getErrorCode());
      params.putString("error_msg", formError.getMessage());
      EventLogger.logEvent(activity, "ump_consent_failed", params);
    }
    // Loaded again only while consent is still required (the form failed); once obtained or not
    // required it is not shown twice. Guarded so that only one explicit form load is pending at a
    // time. Both callbacks in loadConsentForm clear the flag again.
    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED
            && consentInformation.isConsentFormAvailable() && !consentFormShown) {
      consentFormShown = true;
      Log.e(TAG, " --> 5");

      loadConsentForm();
    }
    // The result event is logged on every form outcome, even when the once-only report below has
    // already fired.
    Bundle params = new Bundle();
    params.putBoolean("consent", hasConsent(activity));
    EventLogger.logEvent(activity, "ump_consent_result", params);

    if (!resultReported.getAndSet(true)) {
      Log.e(TAG, " --> 1");
      callback.onConsentResult(hasConsent(activity));
      AdManager.getInstance().onConsentGathered();
    }
  }

  /**
   * UMP shows the form only when consent is required; otherwise the listener runs without showing
   * anything.
   */
  private void showConsentFormIfRequired(ConsentCallback callback) {
    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            (formError) -> {
              onConsentFormResult(callback, formError);
            });
  }

  /**
   * A failed update still answers the caller, using whatever purpose flag was stored before.
   */
  private void onRequestFailed(ConsentCallback callback, FormError formError) {
    Log.w(TAG, formError.getMessage());

    Bundle params = new Bundle();
    params.putInt("error_code", formError.getErrorCode());
    params.putString("error_msg", formError.getMessage());
    EventLogger.logEvent(activity, "ump_request_failed", params);

    if (!resultReported.getAndSet(true)) {
      Log.e(TAG, " --> 2");
      callback.onConsentResult(hasConsent(activity));
      AdManager.getInstance().onConsentGathered();
    }
  }

  /**
   * Production request: no EEA debug geography, no test device and no reset of stored consent.
   */
  public void requestConsent(ConsentCallback callback) {
    requestConsentInfo(false, "", false, callback);
  }

  /**
   * Reduces the UMP status to two states. Only OBTAINED grants consent to Vungle and to both Unity
   * Ads keys; every other status, including NOT_REQUIRED, withdraws it.
   */
  private void updateAdsConsent() {
    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
      // Consent obtained: grant consent to the ad networks
      VunglePrivacySettings.setGDPRStatus(true, "v1.0.0");
      MetaData gdprMetaData = new MetaData(activity);
      gdprMetaData.set("gdpr.consent", true);
      gdprMetaData.commit();
      Log.d(TAG, "Unity Ads GDPR consent updated");

      MetaData privacyMetaData = new MetaData(activity);
      privacyMetaData.set("privacy.consent", true);
      privacyMetaData.commit();
      Log.d(TAG, "Unity Ads CCPA consent updated");
    } else {
      // No consent: withdraw consent from the ad networks
      VunglePrivacySettings.setGDPRStatus(false, "v1.0.0");
      MetaData gdprMetaData = new MetaData(activity);
      gdprMetaData.set("gdpr.consent", false);
      gdprMetaData.commit();
      Log.d(TAG, "Unity Ads GDPR consent removed");

      MetaData privacyMetaData = new MetaData(activity);
      privacyMetaData.set("privacy.consent", false);
      privacyMetaData.commit();
      Log.d(TAG, "Unity Ads CCPA consent removed");
    }

    MetaData gdprMetaData = new MetaData(activity);
    gdprMetaData.set("gdpr.consent",
            consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED);
    gdprMetaData.commit();
    Log.d(TAG, "Unity Ads GDPR consent updated");
  }

  /**
   * Helper method to call the UMP SDK methods to load consent form.
   */
  public void loadConsentForm() {
    Log.e(TAG, " --> 6");
    UserMessagingPlatform.loadConsentForm(
            activity,
            consentForm -> {
              consentForm.show(
                      activity,
                      formError -> {
                        // Read after the user dismisses the form, so it reflects their choice.
                        // OBTAINED enables Firebase collection, sets both ad consent user
                        // properties to granted and updates the ad networks; any other status
                        // turns collection off.
                        if (consentInformation.getConsentStatus() ==
                                ConsentInformation.ConsentStatus.OBTAINED) {
                          FirebaseAnalytics.getInstance(activity)
                                  .setAnalyticsCollectionEnabled(true);

                          FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics
                                  .getInstance(activity);
                          firebaseAnalytics.setUserProperty(
                                  "ad_personalization",
                                  "granted");
                          firebaseAnalytics.setUserProperty("ad_user_data",
                                  "granted");
                          // Update ad network configurations based on the new consent
                          updateAdsConsent();
                        } else {
                          Log.e("GDPR", "Consent not obtained.");
                          FirebaseAnalytics.getInstance(activity)
                                  .setAnalyticsCollectionEnabled(false);
                        }

                        consentFormShown = false;
                      });
            },
            formError -> {
              Log.e("GDPR", "Error loading consent form: " + formError.getMessage());
              consentFormShown = false;
            }
    );
  }

}
