// Stand-in for com.google.android.material.internal.NavigationMenuItemView, written for this
// project; not the real code.
package com.google.android.material.internal;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import app.ui.layout.ButtonAccessibilityDelegate;

/**
 * A menu row that tells accessibility services whether it can be checked.
 */
public class NavigationMenuItemView extends LinearLayout {

    /** Whether the item can be checked. */
    public boolean checkable;

    public NavigationMenuItemView(Context context) {
        super(context);
        ViewCompat.setAccessibilityDelegate(this, new ButtonAccessibilityDelegate(this, 2));
    }
}
