// Stand-in for com.google.android.material.datepicker.l_2, written for this project; not the real
// code.
package com.google.android.material.datepicker;

import android.view.View;

/**
 * A click listener that keeps its owner and kind but does nothing when clicked: the project
 * attaches it and needs no action from it.
 */
public final class l_2 implements View.OnClickListener {

    private final Object owner;
    private final int kind;

    public l_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Does nothing on purpose.
     */
    @Override
    public void onClick(View view) {
    }
}
