package app.consent;

/**
 * Called once the consent information has been brought up to date.
 */
public interface ConsentCallback {

    void onConsentReady();
}
