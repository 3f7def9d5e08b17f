// Stand-in for com.google.android.gms.ads.AdError, written for this project; not the real code.
package com.google.android.gms.ads;

/**
 * An error code with its message and the domain that reported it.
 */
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
        return this.code;
    }
}
