/*
 * Tracks vertical drags on a header child inside a CoordinatorLayout. On ACTION_DOWN,
 * onInterceptTouchEvent allows a drag only if the touch falls in the child. If a last nested
 * scrolling child is recorded, it must still exist, be shown and sit at its top. It then remembers
 * the pointer and start y and obtains a VelocityTracker; later moves past the touch slop intercept
 * the gesture. onTouchEvent follows the active pointer, hands over to another pointer when one
 * lifts, and on cancel clears the drag and recycles the tracker.
 */
package app.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

import util.Checks;

public abstract class HeaderDragBehavior extends ViewOffsetBehavior {

    public boolean isDragging;
    public int lastTouchY;
    public VelocityTracker velocityTracker;
    /**
     * MotionEvent.INVALID_POINTER_ID when no pointer is active.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Stays -1 until the first intercept reads the scaled touch slop from ViewConfiguration.
     */
    public int touchSlop = -1;

    public HeaderDragBehavior() {
    }

    public HeaderDragBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child,
            MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        // Once a drag may start, a move that travels past the slop from the last y is intercepted.
        // Example: with lastTouchY 200 and slop 8, y 209 intercepts and becomes the new
        // lastTouchY, while y 207 does not.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isDragging) {
            if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                return false;
            }
            int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex == -1) {
                return false;
            }
            final int y = (int) ev.getY(pointerIndex);
            if (Math.abs(y - lastTouchY) > touchSlop) {
                lastTouchY = y;
                return true;
            }
        }

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with no active pointer; one is recorded only if dragging is
            // allowed.
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            final int x = (int) ev.getX();
            final int y = (int) ev.getY();
            AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) this;
            Checks.checkNotNull(child);
            // Only drag while the last nested scrolling view is shown and at its top
            boolean canDrag = true;
            // The behavior is read as AppBarLayout.BaseBehavior to get its last nested scrolling
            // child; with none recorded, dragging is allowed.
            Reference scrollRef = behavior.lastNestedScrollingChildRef;
            if (scrollRef != null) {
                View scroll = (View) scrollRef.get();
                // canScrollVertically(-1) is true while the view can still scroll up, that is,
                // while it is not at its top.
                if (scroll == null || !scroll.isShown() || scroll.canScrollVertically(-1)) {
                    canDrag = false;
                }
            }
            isDragging = canDrag && parent.isPointInChildBounds(child, x, y);
            if (isDragging) {
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                if (velocityTracker == null) {
                    // The tracker is obtained lazily and reused until ACTION_UP or ACTION_CANCEL
                    // recycles it.
                    velocityTracker = VelocityTracker.obtain();
                }
            }
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        // Only the move branch above ever returns true.
        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // activePointerId may be INVALID_POINTER_ID here; findPointerIndex then gives -1
                // and the move is not handled.
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    return false;
                }

                final int y = (int) ev.getY(pointerIndex);
                lastTouchY = y;
                Checks.checkNotNull(child);
                throw null;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    velocityTracker.getYVelocity(activePointerId);
                    Checks.checkNotNull(child);
                    throw null;
                }
                // fall through
            }
            // Cancel, and a release without a tracker, end the drag, forget the pointer and
            // recycle the tracker.
            case MotionEvent.ACTION_CANCEL: {
                isDragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = ev.getActionIndex();
                // When the pointer at index 0 lifts, the one at index 1 becomes active; otherwise
                // index 0 does. Its y is rounded to the nearest pixel by adding 0.5. This runs
                // whichever pointer lifts.
                activePointerId = ev.getPointerId(pointerIndex == 0 ? 1 : 0);
                lastTouchY = (int) (ev.getY(pointerIndex == 0 ? 1 : 0) + 0.5F);
                break;
            }
            default:
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        // The event is consumed while a drag is in progress.
        return isDragging;
    }

}
