/*
 * When SDK initialization finishes, asks for the first interstitial and the first banner, each
 * starting from the third slot. Any holder or slot that doesn't exist yet is skipped.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {
	
    public final AdManager owner;

	public InitCompleteListener(
			@NonNull
			final AdManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onInitializationComplete(InitializationStatus initializationStatus) {
		final AdManager owner = this.owner;
		// The holders can still be null here, because the AdManager constructor starts
		// initialization before ConsentManager.start attaches them.
		if (owner.interstitialSlots != null && owner.interstitialSlots.third != null) {
			owner.interstitialSlots.loadAd(owner.interstitialSlots.third);
		}
		if (owner.bannerSlots != null && owner.bannerSlots.bannerSlotThree != null) {
			owner.bannerSlots.loadAd(owner.bannerSlots.bannerSlotThree);
		}
	}
}
