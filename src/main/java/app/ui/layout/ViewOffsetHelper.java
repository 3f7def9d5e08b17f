/*
 * Shifts a view so its top sits targetOffsetTop below its recorded layout top, and its left
 * returns to the recorded layout left.
 */
package app.ui.layout;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {

    public int layoutTop;
    public int layoutLeft;
    public int targetOffsetTop;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // Example: layoutTop 100, current top 130, target 50: the view moves by 50 - 30 = 20,
        // leaving its top at 150.
        int y = targetOffsetTop - (view.getTop() - layoutTop);
        ViewCompat.offsetTopAndBottom(view, y);
        int x = 0 - (view.getLeft() - layoutLeft);
        ViewCompat.offsetLeftAndRight(view, x);
    }

}
