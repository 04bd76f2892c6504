// Stand-in for com.google.android.ump.ConsentRequestParameters (Google User Messaging Platform SDK),
// which no registry here serves.
package com.google.android.ump;

/** The parameters of one consent information request. */
public class ConsentRequestParameters {
    private final ConsentDebugSettings debugSettings;
    /**
     * Stored but never read in this stub, which offers no getter, unlike the SDK's
     * isTagForUnderAgeOfConsent().
     */
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        debugSettings = builder.debugSettings;
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private ConsentDebugSettings debugSettings;
        private boolean tagForUnderAgeOfConsent;

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
