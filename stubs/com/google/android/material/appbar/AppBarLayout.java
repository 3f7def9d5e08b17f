// Stand-in for the two behaviours of com.google.android.material.appbar.AppBarLayout, written for
// this project; not the real code. The outer class only holds them.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.ui.layout.AppBarScrollingBehavior;
import app.ui.layout.HeaderDragBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public final class AppBarLayout {

    private AppBarLayout() {
    }

    /**
     * The header's behaviour. It only remembers the last view that started a vertical nested
     * scroll, which HeaderDragBehavior reads before letting a drag start.
     */
    public static class BaseBehavior extends HeaderDragBehavior {

        /** Weak reference to the last nested scrolling child; null until one has scrolled. */
        public Reference<View> lastNestedScrollingChildRef;

        public BaseBehavior() {
        }

        public BaseBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Records the target and declines, so the nested scroll itself is left alone.
         */
        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild,
                View target, int axes, int type) {
            if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
                this.lastNestedScrollingChildRef = new WeakReference<View>(target);
            }
            return false;
        }
    }

    /**
     * The behaviour of the view scrolling under the header.
     */
    public static class ScrollingViewBehavior extends AppBarScrollingBehavior {

        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * The first dependency, or null when there is none.
         */
        public static View findFirstDependency(List<View> dependencies) {
            if (dependencies == null || dependencies.isEmpty()) {
                return null;
            }
            return dependencies.get(0);
        }
    }
}
