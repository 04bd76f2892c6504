// Stand-in for com.google.android.ump.FormError (Google User Messaging Platform SDK), which no
// registry here serves.
package com.google.android.ump;

public class FormError {
    /** Error codes as the SDK numbers them. */
    public static class ErrorCode {
        public static final int INTERNET_ERROR = 2;
        public static final int TIME_OUT = 4;
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
