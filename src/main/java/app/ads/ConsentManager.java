/*
 * Starts the ad stack once. It creates the AdManager, stores it on the host, fills three
 * interstitial slots and makes sure the banner holder exists. It works out an anchored adaptive
 * banner size for the display width in density-independent pixels, falling back to FULL_BANNER. It
 * then posts an AdRefreshTask to the UI thread to create the banner views.
 */
package app.ads;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;

import com.google.android.gms.ads.AdSize;
import com.google.android.ump.ConsentInformation;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentManager {
	
	public final AppCompatActivity activity;
	public final GameController host;
	public final AtomicBoolean started;
	public ConsentInformation consentInfo;
	
	public ConsentManager(GameController host) {
		super();
		this.started = new AtomicBoolean(false);
		this.activity = (AppCompatActivity) host.activity;
		this.host = host;
	}
	
	public final void start() {
		// getAndSet makes later or concurrent calls return at once, so the SDK setup and slots are
		// built a single time.
		if (this.started.getAndSet(true)) {
			return;
		}
		final GameController host = this.host;
		AdManager adm = new AdManager(host);
		host.adManager = adm;
		if (adm.interstitialSlots == null) {
			adm.interstitialSlots = new InterstitialAds(host, adm);
		}
		InterstitialAds ads = adm.interstitialSlots;
		// Priorities 1 to 3 decide which slot InterstitialLoadCallback tries next after a failed
		// load.
		ads.first = new InterstitialSlot(ads, 2131820582, 1);
		ads.second = new InterstitialSlot(ads, 2131820581, 2);
		ads.third = new InterstitialSlot(ads, 2131820580, 3);
		adm = (AdManager) host.adManager;
		if (adm.interstitialSlots != null) {
			adm.interstitialSlots.loadState = 2;
		}
		final GameController owner = adm.host;
		final Activity activity = (AppCompatActivity) owner.activity;
		AdSize adSize = null;
		final Display display;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				display = activity.getDisplay();
			} else {
				display = activity.getWindowManager().getDefaultDisplay();
			}
			if (display != null) {
				final DisplayMetrics outMetrics = new DisplayMetrics();
				display.getMetrics(outMetrics);
				final float density = outMetrics.density;
				final float adWidthPixels = outMetrics.widthPixels;
				// Width in dp is pixels divided by density: a 1080-pixel-wide display at density
				// 2.75 gives 392.7, truncated to 392.
				final int adWidth = (int) (adWidthPixels / density);
				adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
			}
		} catch (Exception ignored) {}
		// A missing display, an exception or an INVALID result all fall back to FULL_BANNER.
		if (adSize == null || adSize.equals(AdSize.INVALID)) {
			adSize = AdSize.FULL_BANNER;
		}
		if (adm.bannerSlots == null) {
			adm.bannerSlots = new BannerSlots(owner, adm);
		}
		activity.runOnUiThread(new AdRefreshTask(adm, adSize));
	}
}
