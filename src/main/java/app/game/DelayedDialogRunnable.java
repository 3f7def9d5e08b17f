/*
 * Runs one of two dialog steps, picked by the constructor used. kind 0 shows controller.dialog
 * through the activity's support fragment manager, then reposts itself on the controller's handler
 * so its second run plays the dialog sound. kind 1 plays the end sound, waits 1350 ms, then builds
 * an EndDialog from the move count, timer label and new-record flag and shows it.
 */
package app.game;

import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.BaseGameDialog;
import app.dialog.EndDialog;
import app.dialog.GameLayout;
import resources.SoundPlayer;
import settings.Board;

public final class DelayedDialogRunnable implements Runnable {

    public final GameController controller;

    public final int kind;
    /**
     * For kind 0, true until the dialog has been shown; for kind 1, it carries the new-record
     * flag.
     */
    public boolean pending;

    public DelayedDialogRunnable(GameController controller) {
        kind = 0;
        this.controller = controller;
        pending = true;
    }

    public DelayedDialogRunnable(GameController controller, boolean newRecord) {
        kind = 1;
        this.controller = controller;
        this.pending = newRecord;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (pending) {
                    BaseGameDialog dialog = (BaseGameDialog) controller.dialog;
                    // Exceptions from show are swallowed, and the sound run is queued either way.
                    try {
                        dialog.show(((AppCompatActivity) GameController.getInstance().activity)
                                .getSupportFragmentManager(), dialog.tag);
                    } catch (Exception ignored) {
                    }
                    pending = false;
                    controller.getHandler().post(this);
                } else {
                    controller.playSound(SoundPlayer.dialogSound);
                }
                return;
            default: {
                controller.playSound(SoundPlayer.endSound);
                SystemClock.sleep(1350);
                boolean newRecord = pending;
                String time = ((GameLayout) controller.gameView).getMarcadorTimer().getLabelTime();
                int moveCount = ((Board) controller.board).moves;
                controller.dialog = new EndDialog(moveCount, time, newRecord);
                controller.showDialog(false);
                return;
            }
        }
    }

}
