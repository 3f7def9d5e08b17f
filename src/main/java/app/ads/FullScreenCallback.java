/*
 * Reacts to a shown interstitial. Every outcome except an impression empties the slot's ad.
 * Dismissal or failure to show also releases the interstitial loading claim and asks for a new
 * load, starting with the third slot.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {
	
	public final InterstitialLoadCallback loadCallback;
	
	public FullScreenCallback(InterstitialLoadCallback load) {
		this.loadCallback = load;
	}

	@Override
	public final void onAdDismissedFullScreenContent() {
		super.onAdDismissedFullScreenContent();
		// Setting a null ad marks the slot as empty before the next load is requested.
		this.loadCallback.slot.setAd(null);
		this.loadCallback.manager.loading.set(false);
		this.loadCallback.manager.loadAd(this.loadCallback.manager.third);
	}

	@Override
	public final void onAdFailedToShowFullScreenContent(AdError adError) {
		super.onAdFailedToShowFullScreenContent(adError);
		this.loadCallback.slot.setAd(null);
		this.loadCallback.manager.loading.set(false);
		this.loadCallback.manager.loadAd(this.loadCallback.manager.third);
	}

	@Override
	public final void onAdImpression() {
		super.onAdImpression();
	}

	@Override
	public final void onAdShowedFullScreenContent() {
		super.onAdShowedFullScreenContent();
		this.loadCallback.slot.setAd(null);
		// Showing only clears showAd and sets showState to 1. The reload waits until dismissal or
		// failure.
		this.loadCallback.manager.showAd.set(false);
		this.loadCallback.manager.showState.set(1);
	}
}
