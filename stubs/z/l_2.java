// Stand-in for z.l_2 (the snackbar's view), written for this project; not the real code.
package z;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * The snackbar's bar. Its child 0 is the SnackbarContentLayout; its background is a plain dark box,
 * so a background tint has something to colour.
 */
public final class l_2 extends FrameLayout {

    private int animationMode;

    public l_2(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF323232);
        setBackground(background);
        addView(new SnackbarContentLayout(context), new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Kept only: the bar appears and leaves without animation.
     */
    public void setAnimationMode(int mode) {
        this.animationMode = mode;
    }
}
