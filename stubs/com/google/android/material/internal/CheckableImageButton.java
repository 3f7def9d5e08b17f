// Stand-in for com.google.android.material.internal.CheckableImageButton, written for this project;
// not the real code.
package com.google.android.material.internal;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.view.ViewCompat;

import app.ui.layout.ButtonAccessibilityDelegate;

/**
 * An image button whose checked state is reported to accessibility services.
 */
public class CheckableImageButton extends AppCompatImageButton {

    /** Whether the button is checked. */
    public boolean checked;
    /** Whether the button can be checked at all; true unless set otherwise. */
    public boolean checkable = true;

    public CheckableImageButton(Context context) {
        super(context);
        ViewCompat.setAccessibilityDelegate(this, new ButtonAccessibilityDelegate(this, 1));
    }
}
