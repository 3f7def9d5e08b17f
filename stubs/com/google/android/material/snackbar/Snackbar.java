// Stand-in for com.google.android.material.snackbar.Snackbar, written for this project; not the
// real code.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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

/**
 * A short message in a bar at the bottom of a parent found from an anchor view. show() shows it
 * and dismisses it by itself when its time runs out; dismiss() dismisses it at once.
 */
public final class Snackbar {

    /** Shown for 2750 ms. */
    public static final int LENGTH_LONG = 0;
    /** The bar fades in and out; the stand-in shows and removes it without animation. */
    public static final int ANIMATION_MODE_FADE = 1;

    private final SnackbarLayout view;
    private final ViewGroup parent;
    private final int durationMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private boolean shown;
    private int animationMode;

    private Snackbar(ViewGroup parent, SnackbarLayout view, int durationMs) {
        this.parent = parent;
        this.view = view;
        this.durationMs = durationMs;
    }

    /**
     * Builds a snackbar with this text, not shown yet; duration is LENGTH_LONG or a time in ms.
     * Throws IllegalArgumentException when no parent can be found from the anchor.
     */
    public static Snackbar make(View anchor, CharSequence text, int duration) {
        ViewGroup parent = findParent(anchor);
        if (parent == null) {
            throw new IllegalArgumentException("No parent view found from the given anchor.");
        }
        SnackbarLayout view = new SnackbarLayout(parent.getContext());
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
        return new Snackbar(parent, view, duration == LENGTH_LONG ? 2750 : duration);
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
     * The bar's view, a SnackbarLayout.
     */
    public View getView() {
        return this.view;
    }

    /**
     * Kept only: the bar appears and leaves without animation.
     */
    public Snackbar setAnimationMode(int mode) {
        this.animationMode = mode;
        return this;
    }

    /**
     * Shows the bar and starts the automatic dismissal.
     */
    public void show() {
        ViewParent current = this.view.getParent();
        if (current != this.parent) {
            if (current instanceof ViewGroup) {
                ((ViewGroup) current).removeView(this.view);
            }
            this.parent.addView(this.view);
        }
        ViewCompat.setAccessibilityDelegate(this.view, new ButtonAccessibilityDelegate(this, 3));
        this.shown = true;
        this.handler.removeCallbacks(this.timeout);
        this.handler.postDelayed(this.timeout, this.durationMs);
    }

    /**
     * True from show() until the bar is dismissed.
     */
    public boolean isShown() {
        return this.shown;
    }

    /**
     * Removes the bar.
     */
    public void dismiss() {
        this.handler.removeCallbacks(this.timeout);
        ViewParent current = this.view.getParent();
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(this.view);
        }
        this.shown = false;
    }

    /**
     * The bar. Its child 0 is the SnackbarContentLayout; its background is a plain dark box, so a
     * background tint has something to colour.
     */
    public static final class SnackbarLayout extends FrameLayout {

        public SnackbarLayout(Context context) {
            super(context);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFF323232);
            setBackground(background);
            addView(new SnackbarContentLayout(context), new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
