// Stand-in for com.google.android.material.appbar.AppBarLayout$BaseBehavior, written for this
// project; not the real code. It is a top-level class whose name holds the '$'.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.ui.layout.HeaderDragBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The header's behaviour. It only remembers the last view that started a vertical nested scroll,
 * which HeaderDragBehavior reads before letting a drag start.
 */
public class AppBarLayout$BaseBehavior extends HeaderDragBehavior {

    /** Weak reference to the last nested scrolling child; null until one has scrolled. */
    public Reference<View> i;

    public AppBarLayout$BaseBehavior() {
    }

    public AppBarLayout$BaseBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records the target and declines, so the nested scroll itself is left alone.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild,
            View target, int axes, int type) {
        if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            this.i = new WeakReference<View>(target);
        }
        return false;
    }
}
