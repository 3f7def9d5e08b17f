// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener, written
// for this project; not the real code.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
