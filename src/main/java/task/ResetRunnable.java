package task;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.GameLayout;
import app.dialog.RecordsDialog;
import app.game.BoardTouchListener;
import app.game.GameController;
import resources.SoundPlayer;
import settings.RecordKeys;
import settings.Board;

/**
 * Runs when reset_records has been held long enough: clears the stored records, the best time of
 * the current deal and what the records dialog shows.
 */
public final class ResetRunnable implements Runnable {
    public final BoardTouchListener listener;

    /**
     * kind 2 is the records reset, the only one there is.
     */
    public ResetRunnable(BoardTouchListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Cleared first, so the UP that ends the hold shows no hint.
        listener.resetRunnable = null;
        GameController game = listener.game;
        SharedPreferences.Editor editor = ((AppCompatActivity) game.activity).getSharedPreferences("recordsRubik", Context.MODE_PRIVATE).edit();
        for (int size = 3; size <= 5; size++) {
            editor.remove(RecordKeys.prefix(size).concat("TI"));
            editor.remove(RecordKeys.prefix(size).concat("MV"));
        }
        editor.apply();
        ((Board) game.board).bestTime = null;
        ((GameLayout) game.gameView).hideRecord(true);
        if (game.dialog instanceof RecordsDialog) {
            RecordsDialog dialog = (RecordsDialog) game.dialog;
            String time = dialog.placeholderValues[0];
            String moves = dialog.placeholderValues[1];
            dialog.time3Label.setText(time);
            dialog.moves3Label.setText(moves);
            dialog.time4Label.setText(time);
            dialog.moves4Label.setText(moves);
            dialog.time5Label.setText(time);
            dialog.moves5Label.setText(moves);
        }
        game.playSound(SoundPlayer.ENABLE_SOUND);
    }
}
