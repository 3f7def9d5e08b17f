/*
 * Robolectric checks on four parts: the shape layout that a controller built in mode 1 returns,
 * how a checkable image button and a navigation menu item report checked state to accessibility,
 * accessibility dismissal of a snackbar, and a scrolling view behaviour's pending offset surviving
 * repeated layout passes.
 */
package rc4812.android.rubik2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameController;
import style.Layout;

@RunWith(RobolectricTestRunner.class)
public class KeptPartsTest {

    @Test
    public void modeOneBuildsDefaultShapeLayout() {
        GameController g = new GameController(1);
        Layout l = g.buildShapeLayout();
        // The layout's twelve slots, four corners, four sizes and four edges in that order, are
        // compared by equals with the controller's twelve fields from activity through adManager,
        // pair by pair.
        assertArrayEquals(new Object[] {g.activity, g.gameView, g.board, g.dialog, g.handler,
                g.bitmapCache, g.boardContainer, g.bitmap, g.soundPlayer, g.stateFlags, g.boardLayout, g.adManager},
                new Object[] {l.topLeftCorner, l.topRightCorner, l.bottomRightCorner, l.bottomLeftCorner,
                l.topLeftSize, l.topRightSize, l.bottomRightSize, l.bottomLeftSize,
                l.topEdge, l.rightEdge, l.bottomEdge, l.leftEdge});
    }

    @Test
    public void accessibilityReportsCheckedStateAndDismissesSnackbar() {
        MainActivity activity = Screen.start().get();
        CheckableImageButton button = new CheckableImageButton(activity);
        // checked and checkable are set directly, so the event and node info must report the
        // button as checked even though it is not checkable.
        button.checked = true;
        button.checkable = false;
        AccessibilityEvent event = AccessibilityEvent.obtain();
        button.onInitializeAccessibilityEvent(event);
        assertTrue(event.isChecked());
        AccessibilityNodeInfo info = button.createAccessibilityNodeInfo();
        assertFalse(info.isCheckable());
        assertTrue(info.isChecked());

        NavigationMenuItemView item = new NavigationMenuItemView(activity);
        // Here checkable is true, and the node info must report it.
        item.checkable = true;
        assertTrue(item.createAccessibilityNodeInfo().isCheckable());

        Snackbar bar = Snackbar.make(activity.findViewById(android.R.id.content), "hint", Snackbar.LENGTH_LONG);
        bar.show();
        // A shown snackbar's view offers the dismiss action; performing it hides the bar and
        // removes the view from its parent without any looper run.
        info = bar.getView().createAccessibilityNodeInfo();
        assertTrue(info.isDismissable());
        assertTrue(info.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_DISMISS));
        assertTrue(bar.getView().performAccessibilityAction(AccessibilityNodeInfo.ACTION_DISMISS, null));
        assertFalse(bar.isShown());
        assertNull(bar.getView().getParent());
    }

    @Test
    public void offsetBehaviourKeepsChildTopThroughRelayout() {
        CoordinatorLayout parent = new CoordinatorLayout(Screen.start().get());
        View child = new View(parent.getContext());
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 100);
        params.topMargin = 10;
        AppBarLayout.ScrollingViewBehavior behavior = new AppBarLayout.ScrollingViewBehavior();
        // pendingTopBottomOffset 50 plus topMargin 10 puts the child's top at 60 inside the 300 by
        // 300 parent.
        behavior.pendingTopBottomOffset = 50;
        params.setBehavior(behavior);
        parent.addView(child, params);
        // Two full measure and layout passes: the second must neither drop the offset nor add it
        // again, so the top stays 60.
        for (int i = 0; i < 2; i++) {
            parent.requestLayout();
            parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 300, 300);
            assertEquals(60, child.getTop());
        }
    }
}
