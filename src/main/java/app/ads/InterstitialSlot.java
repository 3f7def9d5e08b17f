/*
 * Holds one interstitial ad unit: its id read from a string resource, its priority in the fallback
 * order, and the loaded ad, kept in an AtomicReference so it can be read and replaced without a
 * lock.
 */
package app.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.game.GameController;

import java.util.concurrent.atomic.AtomicReference;

public final class InterstitialSlot {

    public final AtomicReference<InterstitialAd> adRef;
    public String adUnitId;
    public final int adUnitResId;
    public final int priority;
    public final InterstitialAds manager;

    public InterstitialSlot(InterstitialAds manager, int adUnitResId, int priority) {
        this.manager = manager;
        this.adUnitResId = adUnitResId;
		this.adUnitId = GameController.getStringResource(adUnitResId, "");
        this.priority = priority;
        this.adRef = new AtomicReference<InterstitialAd>(null);
    }

    public final InterstitialAd getAd() {
        return this.adRef.get();
    }

    /**
     * A null ad empties the slot. The load callback sets the ad on success and clears it on
     * failure; FullScreenCallback clears it on show, dismissal and failure to show.
     */
    public final void setAd(InterstitialAd ad) {
        this.adRef.set(ad);
    }
}
