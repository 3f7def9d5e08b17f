/*
 * Handles ad events for one banner slot, identified by its number 1 to 3. It updates that slot's
 * loaded flag and clears the shared loading claim on close or failure, so another load can begin.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class BannerListener extends AdListener {

	public final BannerSlots slots;

	public final int slot;

	public BannerListener(
			@NonNull
			BannerSlots slots, int slot) {
		super();
		this.slots = slots;
		this.slot = slot;
	}

	/**
	 * A slot number other than 1, 2 or 3 changes nothing.
	 */
	public final void setLoaded(boolean b) {
		final BannerSlots slots = this.slots;
		final int slot = this.slot;
		if (slot == 1) {
			slots.bannerSlotOne.loaded.set(b);
		} else if (slot == 2) {
			slots.bannerSlotTwo.loaded.set(b);
		} else if (slot == 3) {
			slots.bannerSlotThree.loaded.set(b);
		}
	}

	@Override
	public final void onAdClosed() {
		super.onAdClosed();
		setLoaded(false);
		final BannerSlots slots = this.slots;
		slots.loading.set(false);
		// After a close, loading restarts from slot three.
		slots.loadAd(slots.bannerSlotThree);
	}

	@Override
	public final void onAdFailedToLoad(LoadAdError loadAdError) {
		super.onAdFailedToLoad(loadAdError);
		setLoaded(false);
		final BannerSlots slots = this.slots;
		slots.loading.set(false);
		// On any error except a network error, the next slot is tried in the order 3, 2, 1, then
		// back to 3. A network error ends the chain until some other caller asks for a load.
		if (loadAdError.getCode() != AdRequest.ERROR_CODE_NETWORK_ERROR) {
			final int slot = this.slot;
			if (slot == 3) {
				slots.loadAd(slots.bannerSlotTwo);
			} else if (slot == 2) {
				slots.loadAd(slots.bannerSlotOne);
			} else if (slot == 1) {
				slots.loadAd(slots.bannerSlotThree);
			}
		}
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		setLoaded(true);
	}

	@Override
	public final void onAdOpened() {
		super.onAdOpened();
	}
}
