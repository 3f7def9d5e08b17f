// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd, written for this project;
// not the real code.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * A full-screen ad that shows nothing. load answers on the main looper with a new ad, or with the
 * failure MobileAds.failNextLoad queued; show reports the ad shown and seen at once, and closed on
 * the main looper afterwards.
 */
public class InterstitialAd {

    private final String adUnitId;
    private boolean immersiveMode;
    private FullScreenContentCallback fullScreenContentCallback;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int failure = MobileAds.takeQueuedFailure();
                if (callback == null) {
                    return;
                }
                if (failure == MobileAds.NO_FAILURE) {
                    callback.onAdLoaded(new InterstitialAd(adUnitId));
                } else {
                    callback.onAdFailedToLoad(new LoadAdError(failure, "Queued load failure",
                            "com.google.android.gms.ads"));
                }
            }
        });
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Without a callback nothing is reported. The dismissal is posted as the user closing the ad.
     */
    public void show(Activity activity) {
        final FullScreenContentCallback callback = this.fullScreenContentCallback;
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
