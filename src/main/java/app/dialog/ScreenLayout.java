package app.dialog;

import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Fits the game area to the screen: 320x480 design units on a screen taller than wide (compact),
 * 480x320 otherwise, scaled to the screen's width or height. The board is a square of the short
 * side; the top panel is a strip of a sixth of it, and the marker panel and the play menu share
 * what is left.
 */
public final class ScreenLayout {
    public final int[] screenSize;
    public int[] areaSize;
    public final int[] offset = new int[2];
    public int[] panelSize = new int[2];
    public final boolean compact;
    public int boardSide;
    public float scaleX;
    public float scaleY;

    /**
     * The area fills the screen's width when compact and its height otherwise; setupBoard
     * shrinks it when the other side does not fit.
     */
    public ScreenLayout(AppCompatActivity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenSize = new int[]{metrics.widthPixels, metrics.heightPixels};
        compact = screenSize[1] > screenSize[0];
        areaSize = compact ? new int[]{screenSize[0], screenSize[0] * 480 / 320}
                : new int[]{screenSize[1] * 480 / 320, screenSize[1]};
    }

    public final int[] getScreenSize() {
        return screenSize.clone();
    }

    public final int[] getAreaSize() {
        return areaSize.clone();
    }

    public final int[] getPanelSize() {
        return panelSize.clone();
    }

    /**
     * True when the panels are landscape strips above and below the board.
     */
    public final boolean isLandscape() {
        return compact;
    }

    public final void computeBoardSide() {
        boardSide = Math.min(areaSize[0], areaSize[1]);
    }

    /**
     * Compact: two rows under the board, each as wide as the area. Otherwise two halves of the
     * column beside the board.
     */
    public final void computePanelSize() {
        if (compact) {
            panelSize = new int[]{areaSize[0], (areaSize[1] - boardSide - boardSide / 6) / 2};
        } else {
            panelSize = new int[]{areaSize[0] - boardSide - boardSide / 6, areaSize[1] / 2};
        }
    }
}
