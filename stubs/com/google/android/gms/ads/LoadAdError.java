// Stand-in for com.google.android.gms.ads.LoadAdError, written for this project; not the real code.
package com.google.android.gms.ads;

/**
 * The error given to a load callback when no ad could be loaded.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
