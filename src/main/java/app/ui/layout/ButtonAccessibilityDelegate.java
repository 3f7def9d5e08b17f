/*
 * Accessibility delegate whose behavior depends on kind. kind 1 copies a CheckableImageButton's
 * checkable and checked flags into events and node info. kind 2 reports a NavigationMenuItemView's
 * checkable flag. kind 3 answers ACTION_DISMISS by dismissing the Snackbar.
 */
package app.ui.layout;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.snackbar.Snackbar;

/**
 * Accessibility delegate para botones, switches y elementos interactivos.
 */
public final class ButtonAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final int kind;
    public final Object target;

    /* kind 1: target = CheckableImageButton */
    /* kind 2: target = NavigationMenuItemView */
    /* kind 3: target = transient bar, dismissed through the dismiss action */
    public ButtonAccessibilityDelegate(Object target, int kind) {
        this.kind = kind;
        // target is cast to the type its kind expects each time a callback runs, so a mismatched
        // target fails at that point with ClassCastException.
        this.target = target;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (kind) {
            case 1:
                super.onInitializeAccessibilityEvent(host, event);
                // Events carry only the checked state; the node info below also reports checkable.
                event.setChecked(((CheckableImageButton) target).checked);
                break;
            default:
                super.onInitializeAccessibilityEvent(host, event);
                break;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        switch (kind) {
            case 1: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                CheckableImageButton btn = (CheckableImageButton) target;
                info.setCheckable(btn.checkable);
                info.setChecked(btn.checked);
                break;
            }
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(((NavigationMenuItemView) target).checkable);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Reached for any kind other than 1 and 2, so those nodes all advertise dismissal.
                // performAccessibilityAction acts on it for kind 3 alone.
                info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                info.setDismissable(true);
                break;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (kind) {
            case 3:
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
                    ((Snackbar) target).dismiss();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            default:
                return super.performAccessibilityAction(host, action, args);
        }
    }
}
