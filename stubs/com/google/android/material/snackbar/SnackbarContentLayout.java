// Stand-in for com.google.android.material.snackbar.SnackbarContentLayout, written for this project;
// not the real code.
package com.google.android.material.snackbar;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The inside of a snackbar: one message text view, with no action button.
 */
public class SnackbarContentLayout extends LinearLayout {

    /** Id of the message view, R.id.snackbar_text. */
    private static final int MESSAGE_ID = 2131296633;

    private final AppCompatTextView messageView;
    private int maxInlineActionWidth;

    public SnackbarContentLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = Math.round(14 * getResources().getDisplayMetrics().density);
        this.messageView = new AppCompatTextView(context);
        this.messageView.setId(MESSAGE_ID);
        this.messageView.setPadding(padding, padding, padding, padding);
        addView(this.messageView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
    }

    public TextView getMessageView() {
        return this.messageView;
    }

    /**
     * Kept only: there is no action view for it to limit.
     */
    public void setMaxInlineActionWidth(int width) {
        this.maxInlineActionWidth = width;
    }
}
