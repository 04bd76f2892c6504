// Stand-in for com.vungle.ads.VunglePrivacySettings (Vungle / Liftoff Monetize SDK), which no
// registry here serves. The GDPR choice is kept for the process.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static Boolean gdprConsent;
    private static String gdprConsentMessageVersion;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprConsent = optIn;
        gdprConsentMessageVersion = consentMessageVersion;
    }
}
