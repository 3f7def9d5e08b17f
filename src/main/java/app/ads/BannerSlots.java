/*
 * Owns the three banner slots, the layout that carries a banner into the game's view, and a shared
 * flag that lets only one banner request start at a time. loadAd claims the flag and starts a
 * request, and the slot's BannerListener releases it on failure or close. resume and
 * releaseAndPause detach the container and pause or resume the views. showAd puts a loaded slot's
 * view into the container and hands the container to the host. releaseAndPause, createSlot and
 * loadAd are synchronized on this object.
 */
package app.ads;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BannerSlots {

	public final GameController host;
	public final AdManager manager;
	public RelativeLayout container;
    public BannerSlot bannerSlotOne;
    public BannerSlot bannerSlotTwo;
    public BannerSlot bannerSlotThree;
	/**
	 * True from the moment loadAd claims it until a listener callback or a failed start clears it.
	 */
	public final AtomicBoolean loading;

	public BannerSlots(GameController host, AdManager mgr) {
		super();
		this.host = host;
		this.manager = mgr;
        this.bannerSlotOne = null;
        this.bannerSlotTwo = null;
        this.bannerSlotThree = null;
		this.loading = new AtomicBoolean(false);
	}

	/**
	 * Removes every view from the container, and the container from the host, before pausing the
	 * views. A later showAd can then add a view again without it still having a parent, which
	 * Android rejects.
	 */
	public final synchronized void releaseAndPause(boolean reloadAfter) {
		if (this.container != null) {
			try {
				this.container.removeAllViews();
			} catch (Exception ignored) {
			} finally {
				this.host.removeFromContainer(this.container);
			}
		}
		if (this.bannerSlotOne != null && this.bannerSlotOne.adView != null) {
			this.bannerSlotOne.adView.pause();
		}
		if (this.bannerSlotTwo != null && this.bannerSlotTwo.adView != null) {
			this.bannerSlotTwo.adView.pause();
		}
		if (this.bannerSlotThree != null && this.bannerSlotThree.adView != null) {
			this.bannerSlotThree.adView.pause();
		}
		// With reloadAfter true, a new load is tried starting from slot three.
		if (reloadAfter) {
			loadAd(this.bannerSlotThree);
		}
	}

	public final synchronized BannerSlot createSlot(final int bannerId, final int slot, AdSize adSize) {
		final BannerSlot ret = new BannerSlot(this, bannerId);
		try {
			String id = ret.adUnitId;
			// An empty id is looked up once more. If it is still empty or null, adView stays null,
			// so the slot is never busy and loadAd never starts a request for it.
			if (id.equals("")) {
				id = GameController.getStringResource(bannerId, "");
				ret.adUnitId = id;
			}
			if (id != null && !id.equals("")) {
				final AdView adView = new AdView((AppCompatActivity) this.host.activity);
				adView.setAdUnitId(id);
				adView.setAdSize(adSize);
				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Places the view at the top of its parent, centred horizontally.
				params.alignWithParent = true;
				params.addRule(RelativeLayout.ALIGN_TOP);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				adView.setLayoutParams(params);
				final BannerListener listener = new BannerListener(this, slot);
				adView.setAdListener(listener);
				ret.adView = adView;
			}
		} catch (Exception ignored) {}
		return ret;
	}

	public final synchronized void loadAd(BannerSlot slotToLoad) {
		// Nothing loads without a network, while the activity is finishing, or while any slot is
		// loading or already holds an ad.
		if (!this.manager.isNetworkAvailable() || ((AppCompatActivity) this.host.activity).isFinishing()) {
			return;
		} else if (this.bannerSlotThree.isBusy() || this.bannerSlotTwo.isBusy() || this.bannerSlotOne.isBusy()) {
			return;
		}
		// compareAndSet makes the claim atomic, so two calls that both pass the checks can't both
		// start a request.
		if (!this.loading.compareAndSet(false, true)) {
			return;
		}
		if (!slotToLoad.isBusy()) {
			final AdRequest adRequest = this.manager.createAdRequest();
			if (adRequest != null && slotToLoad.adView != null) {
				try {
					// The claim stays held after a started load; the slot's BannerListener clears
					// it on failure or close.
					slotToLoad.adView.loadAd(adRequest);
					return;
				} catch (Exception | OutOfMemoryError ignored) {}
			}
		}
		// No load started: releases the claim so a later call can try again.
		this.loading.set(false);
	}

	public final void resume() {
		// Detaches and pauses everything first. If some slot is busy, every view is resumed and
		// the first loaded slot is shown, trying three, then two, then one; with no busy slot, a
		// load from slot three starts instead.
		releaseAndPause(false);
		if (!this.manager.isNetworkAvailable() || ((AppCompatActivity) this.host.activity).isFinishing()) {
			return;
		} else if (this.bannerSlotOne.isBusy() || this.bannerSlotTwo.isBusy() || this.bannerSlotThree.isBusy()) {
			if (this.bannerSlotOne != null && this.bannerSlotOne.adView != null) {
				this.bannerSlotOne.adView.resume();
			}
			if (this.bannerSlotTwo != null && this.bannerSlotTwo.adView != null) {
				this.bannerSlotTwo.adView.resume();
			}
			if (this.bannerSlotThree != null && this.bannerSlotThree.adView != null) {
				this.bannerSlotThree.adView.resume();
			}
			if (!showAd(this.bannerSlotThree) && !showAd(this.bannerSlotTwo) && !showAd(this.bannerSlotOne)) {
				showAd(this.bannerSlotThree);
			}
			return;
		}
		loadAd(this.bannerSlotThree);
	}

	public final boolean showAd(BannerSlot slotToAdd) {
		// Returns false without a network, while the activity is finishing, for a null slot or for
		// a slot with no loaded ad. The container is created on first use with the same top,
		// centred placement as the banner views.
		if (!this.manager.isNetworkAvailable() || ((AppCompatActivity) this.host.activity).isFinishing()) {
			return false;
		} else if (slotToAdd == null) {
			return false;
		} else if (!slotToAdd.loaded.get()) {
			return false;
		} else if (this.container == null) {
			this.container = new RelativeLayout((AppCompatActivity) this.host.activity);
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.alignWithParent = true;
			params.addRule(RelativeLayout.ALIGN_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			this.container.setLayoutParams(params);
		}
		try {
			if (!((AppCompatActivity) this.host.activity).isFinishing()) {
				this.container.addView(slotToAdd.adView);
				this.host.addViewToContainer(this.container);
			}
		} catch (Exception ignored) {}
		return true;
	}
}
