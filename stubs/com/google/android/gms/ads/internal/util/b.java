// Stand-in for com.google.android.gms.ads.internal.util.b, written for this project; not the real
// code.
package com.google.android.gms.ads.internal.util;

import android.os.Build;
import android.view.WindowManager;

public final class b {

    private b() {
    }

    /**
     * Lets the window draw into the display cutout on the short edges. Does nothing below API 28,
     * where the field does not exist.
     */
    public static void j(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
