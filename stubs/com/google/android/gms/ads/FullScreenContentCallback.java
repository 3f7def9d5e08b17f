// Stand-in for com.google.android.gms.ads.FullScreenContentCallback, written for this project; not
// the real code.
package com.google.android.gms.ads;

/**
 * Events of an ad shown over the whole screen. Every callback is empty.
 */
public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
