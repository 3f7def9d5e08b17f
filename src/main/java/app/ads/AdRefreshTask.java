/*
 * Builds the three banner slots once the banner holder exists and ads are enabled, replacing any
 * slots already present; ConsentManager posts it to the UI thread.
 */
package app.ads;

import com.google.android.gms.ads.AdSize;

public final class AdRefreshTask implements Runnable {

	public final AdManager owner;
	// string resource ids of the three banner ad units
	public final int bannerUnitIdOne;
	public final int bannerUnitIdTwo;
	public final int bannerUnitIdThree;
	public final AdSize adSize;

	public AdRefreshTask(AdManager owner, AdSize adSize) {
		super();
		this.owner = owner;
		this.adSize = adSize;
		this.bannerUnitIdOne = 2131820579;
		this.bannerUnitIdTwo = 2131820578;
		this.bannerUnitIdThree = 2131820577;
	}

	@Override
	public final void run() {
		AdManager owner;
		// waits until the banner slots exist and ads are enabled
		do {
			owner = this.owner;
		} while (owner.bannerSlots == null || !owner.adsEnabled.get());
		final AdSize adSize = this.adSize;
		// A null or INVALID size leaves the slots untouched. Otherwise the old views are first
		// detached and paused without a reload, then destroyed, so no previous AdView stays in the
		// container once the fields point at new slots.
		if (adSize != null && !adSize.equals(AdSize.INVALID)) {
			final BannerSlots slots = owner.bannerSlots;
			slots.releaseAndPause(false);
			if (slots.bannerSlotOne != null && slots.bannerSlotOne.adView != null) {
				slots.bannerSlotOne.adView.destroy();
			}
			if (slots.bannerSlotTwo != null && slots.bannerSlotTwo.adView != null) {
				slots.bannerSlotTwo.adView.destroy();
			}
			if (slots.bannerSlotThree != null && slots.bannerSlotThree.adView != null) {
				slots.bannerSlotThree.adView.destroy();
			}
			// The numbers 1 to 3 go to each slot's BannerListener. It uses them to pick which
			// field to flag and which slot to try next after a failure.
			slots.bannerSlotOne = slots.createSlot(
					this.bannerUnitIdOne, 1, adSize);
			slots.bannerSlotTwo = slots.createSlot(
					this.bannerUnitIdTwo, 2, adSize);
			slots.bannerSlotThree = slots.createSlot(
					this.bannerUnitIdThree, 3, adSize);
		}
	}
}
