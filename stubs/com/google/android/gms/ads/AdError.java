// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK), which no registry here
// serves.
package com.google.android.gms.ads;

/** An error reported by an ad load or show: a code, a message and the domain that raised it. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
