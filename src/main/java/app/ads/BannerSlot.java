/*
 * Holds one banner's ad unit id, its AdView (null until a view is built) and a flag that is set
 * while the view holds an ad.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

import app.game.GameController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BannerSlot {

    public final AtomicBoolean loaded;
    public String adUnitId;
    public AdView adView;

	public BannerSlot(
			@NonNull BannerSlots slots, int adUnitResId) {
		super();
		this.adUnitId = GameController.getStringResource(adUnitResId, "");
		this.loaded = new AtomicBoolean(false);
		this.adView = null;
	}

    /**
     * Busy means a view exists and is either loading or already holds an ad, so a slot with no
     * view is never busy.
     */
    public final boolean isBusy() {
		return this.adView != null && (this.adView.isLoading() || this.loaded.get());
	}
}
