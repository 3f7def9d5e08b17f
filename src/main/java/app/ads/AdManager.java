/*
 * Sets up the Mobile Ads SDK for the game and answers two questions the banner slots ask before
 * loading: whether a request can be built and whether a network is up. The constructor starts SDK
 * initialization, and its listener later requests the first interstitial and banner loads. It then
 * applies a request configuration and copies the game's sound flag onto the SDK.
 * ConsentManager.start attaches the interstitial and banner holders after construction. adsEnabled
 * gates the network check, so clearing it makes banner loads return early.
 */
package app.ads;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;
import app.game.StateFlags;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdManager {

	public final GameController host;
	/**
	 * Starts true. When cleared, isNetworkAvailable reports false, and AdRefreshTask keeps waiting
	 * instead of building slots.
	 */
	public final AtomicBoolean adsEnabled;
	public InterstitialAds interstitialSlots;
	public BannerSlots bannerSlots;

	public AdManager(
			@NonNull
			final GameController g) {
		super();
		this.host = g;
		this.adsEnabled = new AtomicBoolean(true);
		try {
			MobileAds.initialize(((AppCompatActivity) g.activity).getApplicationContext(), new InitCompleteListener(this));
		} catch (Exception ignored) {}
		// Starts from the SDK's current test device list. A non-empty string-array resource
		// replaces it, while an empty or unreadable one leaves it unchanged.
		List<String> testDevices = MobileAds.getRequestConfiguration().getTestDeviceIds();
		try {
			// test device ids from the string-array resource
			String[] testDeviceIds = null;
			try {
				testDeviceIds = ((AppCompatActivity) this.host.activity).getResources().getStringArray(2130903040);
			} catch (Exception ignored) {}
			if (testDeviceIds != null && testDeviceIds.length > 0) {
				testDevices = Arrays.asList(testDeviceIds);
			}
		} catch (Exception ignored) {}
		try {
			RequestConfiguration config = new RequestConfiguration.Builder()
					.setTestDeviceIds(testDevices)
					.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
					.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED)
					.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG)
					.setPublisherPrivacyPersonalizationState(RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED)
					.build();
			MobileAds.setRequestConfiguration(config);
		} catch (Exception ignored) {}
		// Sound off mutes ads and sets volume 0.0; sound on unmutes them at full volume 1.0.
		final boolean music = ((StateFlags) g.stateFlags).soundOn;
		try {
			MobileAds.setAppMuted(!music);
			MobileAds.setAppVolume(music ? 1.0f : 0.0f);
		} catch (Exception ignored) {}
	}

	public final synchronized AdRequest createAdRequest() {
		try {
			return new AdRequest.Builder()
					.build();
		} catch (Exception ignored) {}
		// Null when the builder throws; BannerSlots.loadAd checks for null before loading.
		return null;
	}

	public final boolean isNetworkAvailable() {
		if (this.adsEnabled.get()) {
			try {
				final Activity act = (AppCompatActivity) this.host.activity;
				final ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Activity.CONNECTIVITY_SERVICE);
				final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
			} catch (Exception ignored) {}
		}
		return false;
	}
}
