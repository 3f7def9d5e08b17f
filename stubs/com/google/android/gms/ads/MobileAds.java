// Stand-in for com.google.android.gms.ads.MobileAds, written for this project; not the real code.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayDeque;

/**
 * Global ad settings kept in static state. Also holds the queue of load failures that banners and
 * interstitials share.
 */
public class MobileAds {

    /** What takeQueuedFailure gives when no failure is queued. */
    public static final int NO_FAILURE = -1;

    private static final ArrayDeque<Integer> queuedFailures = new ArrayDeque<Integer>();
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean appMuted = false;
    private static float appVolume = 1.0F;

    private MobileAds() {
    }

    /**
     * Answers the listener later on the main looper, never during this call.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    public static synchronized RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        if (configuration != null) {
            requestConfiguration = configuration;
        }
    }

    public static synchronized void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static synchronized boolean isAppMuted() {
        return appMuted;
    }

    public static synchronized void setAppVolume(float volume) {
        appVolume = volume;
    }

    /**
     * Test hook: the next load to answer, banner or interstitial, fails with this code. Each call
     * queues one failure.
     */
    public static void failNextLoad(int code) {
        synchronized (queuedFailures) {
            queuedFailures.addLast(code);
        }
    }

    /**
     * Used by the stand-in ad classes when a load answers: the oldest queued code, or NO_FAILURE.
     */
    public static int takeQueuedFailure() {
        synchronized (queuedFailures) {
            Integer code = queuedFailures.pollFirst();
            return code == null ? NO_FAILURE : code;
        }
    }
}
