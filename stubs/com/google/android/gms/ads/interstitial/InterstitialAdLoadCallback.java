// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback, written for this
// project; not the real code.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * The answer to InterstitialAd.load. Both callbacks are empty.
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
