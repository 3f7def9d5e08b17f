// Stand-in for com.google.android.gms.ads.AdView, written for this project; not the real code.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * The banner view the project creates; all of its behaviour is in BaseAdView.
 */
public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
