// Stand-in for the Facebook Audience Network SDK: the error a failed load reports (1001 = no fill).
package com.facebook.ads;

public class AdError {
    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
