package app.dialog;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import resources.ImageLoader;

/**
 * A dialog whose content sits on a panel inside the inner area, with a close button centred on
 * the bottom line. Subclasses call setupPanel from onCreateView and add their content to
 * panelContent with getPanelLayoutParams.
 */
public class BaseDialog extends BaseGameDialog {
    public int panelWidth;
    public int panelHeight;
    public Bitmap panelBitmap;
    public BackgroundLayout panelContent;
    public GameButton closeButton;

    public BaseDialog(String dialogTag) {
        super(dialogTag);
    }

    public final void setupPanel(String dialogTag) {
        panelWidth = innerWidth;
        panelHeight = innerHeight;
        panelBitmap = ImageLoader.getInstance().loadBitmap(R.drawable.panel, panelWidth, panelHeight);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
        panelParams.leftMargin = marginLeft;
        panelParams.topMargin = marginTop;
        panelContent = new BackgroundLayout(this, (AppCompatActivity) appState.activity);
        panelContent.setWillNotDraw(false);
        rootLayout.addView(panelContent, panelParams);

        // Same size and place as the settings dialog's close button.
        int closeButtonSize = (int) (innerWidth * 0.12);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeButtonParams.leftMargin = marginLeft + (innerWidth - closeButtonSize) / 2;
        closeButtonParams.topMargin = (int) (bottomEdge - closeButtonSize * 0.92);
        closeButton = createCloseButton(closeButtonSize, dialogTag);
        rootLayout.addView(closeButton, closeButtonParams);
    }

    /**
     * The content box: 657/800 of the panel's width and 334/515 of its height, centred.
     */
    public final RelativeLayout.LayoutParams getPanelLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panelWidth * 657 / 800, panelHeight * 334 / 515);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (closeButton != null) {
            closeButton.release();
        }
        if (panelBitmap != null && !panelBitmap.isRecycled()) {
            panelBitmap.recycle();
        }
    }
}
