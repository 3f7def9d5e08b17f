/*
 * A linear layout that, after its normal drawing, paints the owning dialog's background bitmap at
 * the owner's backgroundX and backgroundY, and skips it when the bitmap is missing or recycled.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

public final class DialogLayout extends LinearLayout {
    public final BaseGameDialog owner;
    public DialogLayout(final BaseGameDialog o, final FragmentActivity activity) {
        super(activity);
        this.owner = o;
    }

    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        BaseGameDialog owner = this.owner;
        Bitmap background = owner.background;
        if (background != null && !background.isRecycled()) {
            canvas.drawBitmap(owner.background, owner.backgroundX, owner.backgroundY, null);
        }
    }
}
