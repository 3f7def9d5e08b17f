// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus, written for this
// project; not the real code.
package com.google.android.gms.ads.initialization;

/**
 * Passed to the listener when initialization ends. The project reads nothing from it, so it holds
 * nothing.
 */
public class InitializationStatus {

    public InitializationStatus() {
    }
}
