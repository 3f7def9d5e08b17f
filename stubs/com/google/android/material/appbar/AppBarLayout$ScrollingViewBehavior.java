// Stand-in for com.google.android.material.appbar.AppBarLayout$ScrollingViewBehavior, written for
// this project; not the real code. It is a top-level class whose name holds the '$'.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.layout.AppBarScrollingBehavior;

import java.util.List;

/**
 * The behaviour of the view scrolling under the header.
 */
public class AppBarLayout$ScrollingViewBehavior extends AppBarScrollingBehavior {

    public AppBarLayout$ScrollingViewBehavior() {
    }

    public AppBarLayout$ScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first dependency, or null when there is none.
     */
    public static View b(List<View> dependencies) {
        if (dependencies == null || dependencies.isEmpty()) {
            return null;
        }
        return dependencies.get(0);
    }
}
