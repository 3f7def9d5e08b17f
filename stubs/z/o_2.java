// Stand-in for z.o_2 (a snackbar), written for this project; not the real code.
package z;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.ui.layout.ButtonAccessibilityDelegate;

import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * A short message in a bar at the bottom of a parent found from an anchor view. h() shows it and
 * dismisses it by itself after 2750 ms; a(event) dismisses it at once.
 */
public final class o_2 {

    private static final int DURATION_MS = 2750;

    /** The bar's view. */
    public final l_2 i;
    private final ViewGroup parent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            a(2);
        }
    };
    private boolean shown;

    private o_2(ViewGroup parent, l_2 view) {
        this.parent = parent;
        this.i = view;
    }

    /**
     * Builds a snackbar with this text, not shown yet. Throws IllegalArgumentException when no
     * parent can be found from the anchor.
     */
    public static o_2 g(View anchor, CharSequence text) {
        ViewGroup parent = findParent(anchor);
        if (parent == null) {
            throw new IllegalArgumentException("No parent view found from the given anchor.");
        }
        l_2 view = new l_2(parent.getContext());
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            view.setLayoutParams(params);
        } else {
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        ((SnackbarContentLayout) view.getChildAt(0)).getMessageView().setText(text);
        return new o_2(parent, view);
    }

    /**
     * Walks up from the anchor: the first CoordinatorLayout, or the FrameLayout with id
     * android.R.id.content, wins; failing both, the top-most FrameLayout, then the top-most
     * ViewGroup.
     */
    private static ViewGroup findParent(View anchor) {
        ViewGroup topFrame = null;
        ViewGroup topGroup = null;
        View view = anchor;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                topFrame = (ViewGroup) view;
            }
            if (view instanceof ViewGroup) {
                topGroup = (ViewGroup) view;
            }
            ViewParent next = view.getParent();
            view = next instanceof View ? (View) next : null;
        }
        return topFrame != null ? topFrame : topGroup;
    }

    /**
     * Shows the bar and starts the automatic dismissal.
     */
    public void h() {
        ViewParent current = this.i.getParent();
        if (current != this.parent) {
            if (current instanceof ViewGroup) {
                ((ViewGroup) current).removeView(this.i);
            }
            this.parent.addView(this.i);
        }
        ViewCompat.setAccessibilityDelegate(this.i, new ButtonAccessibilityDelegate(this, 3));
        this.shown = true;
        this.handler.removeCallbacks(this.timeout);
        this.handler.postDelayed(this.timeout, DURATION_MS);
    }

    /**
     * True from h() until the bar is dismissed.
     */
    public boolean f() {
        return this.shown;
    }

    /**
     * Dismisses the bar. event tells why: 2 when its time ran out, 3 when dismissed by the app or
     * an accessibility action; the stand-in treats them alike.
     */
    public void a(int event) {
        this.handler.removeCallbacks(this.timeout);
        ViewParent current = this.i.getParent();
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(this.i);
        }
        this.shown = false;
    }
}
