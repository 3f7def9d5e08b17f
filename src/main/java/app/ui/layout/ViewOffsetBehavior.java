/*
 * Base CoordinatorLayout behavior that keeps a top offset on its child across layouts.
 * onLayoutChild first lets layoutChild place the child. It then records the laid-out top and left
 * in a lazily created ViewOffsetHelper and re-applies the stored offset. A nonzero
 * pendingTopBottomOffset is applied once and reset to 0.
 */
package app.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior {

    public ViewOffsetHelper viewOffsetHelper;
    /**
     * Zero means nothing is pending; a nonzero value becomes the helper's targetOffsetTop at the
     * next layout and is then reset.
     */
    public int pendingTopBottomOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Default placement; subclasses override it to run their own layout before offsets are
     * re-applied.
     */
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);

        if (viewOffsetHelper == null) {
            viewOffsetHelper = new ViewOffsetHelper(child);
        }
        // Remember where the child was laid out, then re-apply the current offsets
        ViewOffsetHelper helper = viewOffsetHelper;
        View view = helper.view;
        helper.layoutTop = view.getTop();
        helper.layoutLeft = view.getLeft();
        viewOffsetHelper.applyOffsets();

        int pending = pendingTopBottomOffset;
        if (pending != 0) {
            ViewOffsetHelper offsetHelper = viewOffsetHelper;
            if (offsetHelper.targetOffsetTop != pending) {
                offsetHelper.targetOffsetTop = pending;
                offsetHelper.applyOffsets();
            }
            pendingTopBottomOffset = 0;
        }
        // Returning true tells CoordinatorLayout the child is already laid out.
        return true;
    }

}
