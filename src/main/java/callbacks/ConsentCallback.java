/*
 * A single-method listener, so Kotlin and Java callers can pass a lambda.
 */
package callbacks;

/**
 * Told once whether the user consented to personalised ads, when the consent request is over.
 */
public interface ConsentCallback {
    void onConsentResult(boolean hasConsent);
}
