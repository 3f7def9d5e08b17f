// Stand-in for com.google.android.ump.FormError, written for this project; not the real code. The
// stand-in consent information never fails, so none is made.
package com.google.android.ump;

public final class FormError {

    private FormError() {
    }
}
