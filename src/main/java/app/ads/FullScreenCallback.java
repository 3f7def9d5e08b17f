package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The slot's ad is cleared on show, dismiss and failure, since an interstitial is shown only once.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
	
	public final InterstitialLoadCallback slot;
	
	public FullScreenCallback(InterstitialLoadCallback load) {
		this.slot = load;
	}

	@Override
	public final void onAdDismissedFullScreenContent() {
		super.onAdDismissedFullScreenContent();
		final InterstitialLoadCallback slot = this.slot;
		slot.slot.setAd(null);
		// loading is cleared before slot three is asked to load again.
		slot.manager.loading.set(false);
		slot.manager.loadAd(slot.manager.third);
	}

	@Override
	public final void onAdFailedToShowFullScreenContent(AdError adError) {
		super.onAdFailedToShowFullScreenContent(adError);
		final InterstitialLoadCallback slot = this.slot;
		slot.slot.setAd(null);
		slot.manager.loading.set(false);
		slot.manager.loadAd(slot.manager.third);
	}

	@Override
	public final void onAdImpression() {
		super.onAdImpression();
	}

	@Override
	public final void onAdShowedFullScreenContent() {
		super.onAdShowedFullScreenContent();
		final InterstitialLoadCallback slot = this.slot;
		slot.slot.setAd(null);
		// Showing only clears showAd and sets showState to 1. The reload waits until dismissal or
		// failure.
		slot.manager.showAd.set(false);
		slot.manager.showState.set(1);
	}
}
