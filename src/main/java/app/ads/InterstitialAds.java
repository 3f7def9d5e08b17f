package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.game.GameController;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Three interstitial slots; loading lets one request run at a time, and it stays claimed while a
 * loaded ad waits, until that ad is dismissed or fails to show.
 */
public final class InterstitialAds {
    public final GameController controller;
    public final AdManager adPolicy;
    public InterstitialSlot first;
    public InterstitialSlot second;
    public InterstitialSlot third;
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Set once more than maxRequests plays were counted; cleared when an ad shows.
     */
    public final AtomicBoolean showAd = new AtomicBoolean(false);
    public final AtomicInteger requestCount = new AtomicInteger(0);
    public final AtomicInteger showState = new AtomicInteger(0);
    public final int maxRequests = 3;
    public int loadState;

    public InterstitialAds(GameController controller, AdManager adPolicy) {
        this.controller = controller;
        this.adPolicy = adPolicy;
    }

    /**
     * Nothing loads without network, into a slot that holds an ad, or while another request runs.
     */
    public final void loadAd(InterstitialSlot slot) {
        AppCompatActivity activity = (AppCompatActivity) controller.activity;
        if (slot == null || slot.getAd() != null || !adPolicy.isNetworkAvailable() || activity.isFinishing()
                || !loading.compareAndSet(false, true)) {
            return;
        }
        AdRequest request = adPolicy.createAdRequest();
        if (request == null || slot.adUnitId.equals("")) {
            loading.set(false);
            return;
        }
        InterstitialAd.load(activity, slot.adUnitId, request, new InterstitialLoadCallback(this, slot));
    }
}
