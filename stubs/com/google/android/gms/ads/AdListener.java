// Stand-in for com.google.android.gms.ads.AdListener, written for this project; not the real code.
package com.google.android.gms.ads;

/**
 * Banner events. Every callback is empty, so a subclass overrides only what it needs.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
