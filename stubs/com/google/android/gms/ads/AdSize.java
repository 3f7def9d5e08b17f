// Stand-in for com.google.android.gms.ads.AdSize, written for this project; not the real code.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner size in dp. Two sizes are equal when their width and height are.
 */
public final class AdSize {

    /** Marks a size that could not be worked out. */
    public static final AdSize INVALID = new AdSize(0, 0);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A banner as wide as widthDp, 15% as high, kept between 50 and 90 dp: 392 gives 59, 320 gives
     * 50. A width of zero or less gives INVALID.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        if (widthDp <= 0) {
            return INVALID;
        }
        int height = Math.round(widthDp * 0.15F);
        height = Math.max(50, Math.min(90, height));
        return new AdSize(widthDp, height);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdSize)) {
            return false;
        }
        AdSize size = (AdSize) other;
        return this.width == size.width && this.height == size.height;
    }

    @Override
    public int hashCode() {
        return 31 * this.width + this.height;
    }
}
