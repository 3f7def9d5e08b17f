/*
 * Base behavior for a child laid out in a CoordinatorLayout. Its layoutChild is called by
 * ViewOffsetBehavior.onLayoutChild before offsets are re-applied. It looks up the first dependency
 * among the child's dependencies, then lets the parent lay the child out by default.
 * onMeasureChild returns false on every path, leaving measurement to the parent.
 */
package app.ui.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarScrollingBehavior extends ViewOffsetBehavior {

    public int verticalOffset;

    public AppBarScrollingBehavior() {
        new Rect();
        new Rect();
    }

    public AppBarScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Rect();
        new Rect();
    }

    @Override
    public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        AppBarLayout.ScrollingViewBehavior.findFirstDependency(parent.getDependencies(child));
        parent.onLayoutChild(child, layoutDirection);
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child,
            int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // MATCH_PARENT and WRAP_CONTENT heights trigger the dependency lookup, while fixed heights
        // skip it; both return false.
        int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            AppBarLayout.ScrollingViewBehavior.findFirstDependency(parent.getDependencies(child));
            return false;
        }
        return false;
    }

}
