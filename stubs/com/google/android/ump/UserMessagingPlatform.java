// Stand-in for com.google.android.ump.UserMessagingPlatform, written for this project; not the
// real code.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    /**
     * Consent information with no consent form: ads may be requested once an update has answered.
     */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation() {
            private volatile boolean updated;

            /**
             * Answers later on the main looper: marks the information updated, then calls the
             * success listener. It never fails.
             */
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    final OnConsentInfoUpdateSuccessListener onSuccess,
                    OnConsentInfoUpdateFailureListener onFailure) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        updated = true;
                        onSuccess.onConsentInfoUpdateSuccess();
                    }
                });
            }

            /**
             * False until an update has answered.
             */
            @Override
            public boolean canRequestAds() {
                return updated;
            }
        };
    }
}
