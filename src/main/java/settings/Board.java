package settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;

/**
 * The game model: a size x size grid of pieces, indexed [row][column], with the move count, the
 * stopwatch value and the best time stored for this size.
 */
public final class Board {
    public int size = 3;
    public int typeCount = 3;
    public int themeType;
    public Piece[][] pieces;
    public int moves;
    public final GameTime timer = new GameTime(this);
    public GameTime bestTime;

    /**
     * Solved when every row holds one kind, or when every column does.
     */
    public final boolean isSolved() {
        boolean rows = true;
        boolean columns = true;
        for (int i = 0; i < size; i++) {
            for (int j = 1; j < size; j++) {
                rows &= pieces[i][j].type == pieces[i][0].type;
                columns &= pieces[j][i].type == pieces[0][i].type;
            }
        }
        return rows || columns;
    }

    /**
     * Reads the record of that size, stored as m:ss.mmm under "recordsRubik"; bestTime stays as
     * it is when there is none or it cannot be read.
     */
    public final void loadBestTime(int boardSize) {
        String text = ((AppCompatActivity) GameController.getInstance().activity)
                .getSharedPreferences("recordsRubik", Context.MODE_PRIVATE).getString(RecordKeys.prefix(boardSize).concat("TI"), null);
        if (text == null) {
            return;
        }
        try {
            int colon = text.indexOf(':');
            int dot = text.indexOf('.');
            GameTime best = new GameTime(this);
            best.minutes = Integer.parseInt(text.substring(0, colon));
            best.seconds = Integer.parseInt(text.substring(colon + 1, dot));
            best.millis = Integer.parseInt(text.substring(dot + 1));
            bestTime = best;
        } catch (RuntimeException e) {
        }
    }

    /**
     * Stores size, pieces and sound in "fileRubik", where the first setup reads them. Written at
     * once, since the app exits right after.
     */
    public final void savePreferences(boolean soundOn) {
        SharedPreferences.Editor editor = ((AppCompatActivity) GameController.getInstance().activity)
                .getSharedPreferences("fileRubik", Context.MODE_PRIVATE).edit();
        editor.putInt("DI", size);
        editor.putInt("TF", themeType);
        editor.putBoolean("SND", soundOn);
        editor.commit();
    }
}
