/*
 * Receives the result of loading one interstitial slot. On success it stores the ad in the slot,
 * enables immersive mode and attaches a FullScreenCallback. On failure it empties the slot,
 * releases the loading claim and, unless the error is a network error, asks for the next slot.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
	
	public final InterstitialAds manager;
	public final InterstitialSlot slot;
	
	public InterstitialLoadCallback(InterstitialAds manager, InterstitialSlot slot) {
		super();
		this.manager = manager;
		this.slot = slot;
	}

	@Override
	public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
		final InterstitialSlot slot = this.slot;
		slot.setAd(null);
		final InterstitialAds manager = this.manager;
		manager.loading.set(false);
		// The fallback order is 3 to 2 to 1 and back to 3. Each priority matches exactly one
		// branch, so only one next load is requested.
		if (adError.getCode() != AdRequest.ERROR_CODE_NETWORK_ERROR) {
			if (slot.priority == 3) {
				manager.loadAd(manager.second);
			} else if (slot.priority == 2) {
				manager.loadAd(manager.first);
			}
			if (slot.priority == 1) {
				manager.loadAd(manager.third);
			}
		}
	}

	@Override
	public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
		final InterstitialSlot slot = this.slot;
		slot.setAd(interstitialAd);
		slot.getAd().setImmersiveMode(true);
		slot.getAd().setFullScreenContentCallback(new FullScreenCallback(this));
	}
}
