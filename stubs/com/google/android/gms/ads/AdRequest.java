// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK), which no registry here
// serves.
package com.google.android.gms.ads;

/** The targeting of one ad request; the stand-in carries only the request agent. */
public class AdRequest {
    private final String requestAgent;

    private AdRequest(Builder builder) {
        this.requestAgent = builder.requestAgent;
    }

    public static class Builder {
        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
