// Stand-in for com.google.android.gms.internal.consent_sdk.zzj, written for this project; not the
// real code.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent information with no consent form: ads may be requested once an update has answered.
 */
public final class zzj {

    private final Context context;
    private volatile boolean updated;

    public zzj(Context context) {
        this.context = context;
    }

    /**
     * Answers later on the main looper: marks the information updated, then runs onUpdated.
     */
    public void requestConsentInfoUpdate(Activity activity, final Runnable onUpdated) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updated = true;
                if (onUpdated != null) {
                    onUpdated.run();
                }
            }
        });
    }

    /**
     * False until an update has answered.
     */
    public boolean canRequestAds() {
        return this.updated;
    }
}
