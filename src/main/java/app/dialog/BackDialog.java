/*
 * A dialog whose back press, instead of the default handling, asks the owning game dialog's app
 * state to dismiss the dialog.
 */
package app.dialog;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

public final class BackDialog extends Dialog {
    public final BaseGameDialog owner;
    public BackDialog(final BaseGameDialog o, final AppCompatActivity activity, final int dialogTheme) {
        super(activity, dialogTheme);
        this.owner = o;
    }

    public final void onBackPressed() {
        this.owner.appState.dismissDialog();
    }
}
