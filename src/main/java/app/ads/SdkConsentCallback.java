package app.ads;

import androidx.annotation.NonNull;

import app.consent.ConsentCallback;

/** 
 * Starts the ads once the consent information allows ad requests.
 */ 
public final class SdkConsentCallback implements ConsentCallback {

	public final ConsentManager manager;

	public SdkConsentCallback(@NonNull ConsentManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onConsentReady() {
		// Without permission to request ads nothing starts. start() returns at once after its
		// first call.
		if (this.manager.consentInfo.canRequestAds()) {
			this.manager.start();
		}
	}
}
