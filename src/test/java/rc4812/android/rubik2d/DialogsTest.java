/*
 * Robolectric tests that start the app fresh, press tagged buttons and send back keys, then check
 * the settings, help, records and end dialogs and the exit path against the board model, the
 * stored preferences and the views. Each test calls start() first, which keeps the activity and
 * its controller in the two fields that press, dialogView and board then read, so those helpers
 * fail with a NullPointerException before it. Preferences are written before start where a test
 * needs stored state, because the asserts expect the app to read them when it starts.
 */
package rc4812.android.rubik2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.BaseGameDialog;
import app.dialog.GameButton;
import app.dialog.EndDialog;
import app.dialog.GameLayout;
import app.dialog.HelpDialog;
import app.dialog.RecordsDialog;
import app.dialog.SettingsDialog;
import app.game.BoardTouchListener;
import app.game.GameController;
import settings.Board;

/**
 * Settings, help, records and end dialogs, exit and back, driven through the app's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Both fields are reassigned by every start() call, so after a second start in one test they
     * point at the new activity and controller.
     */
    MainActivity activity;
    GameController game;

    GameController start() {
        activity = Screen.start().get();
        return game = activity.gameController;
    }

    /** Presses the buttons with these tags, looked up in the open dialog or else on the screen. */
    void press(String... tags) throws InterruptedException {
        for (String tag : tags) {
            // The tag is looked up in the open dialog first; the decor view of the activity window
            // is searched only when no dialog is open or the dialog has no view with that tag.
            View dialog = game.dialog == null ? null : dialogView();
            View button = dialog == null ? null : dialog.findViewWithTag(tag);
            Screen.press(button != null ? button : activity.getWindow().getDecorView().findViewWithTag(tag));
            // 600 ms of main looper time lets the work each press posts, such as showing or
            // dismissing a dialog, run before the next tag or assertion.
            Screen.idle(600);
        }
    }

    View dialogView() {
        return ((BaseGameDialog) game.dialog).getView();
    }

    Board board() {
        return (Board) game.board;
    }

    static void back(View window) {
        // A full DOWN then UP pair, as a real back press sends, followed by looper time for the
        // dialog or activity to react.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screen.idle(600);
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE, the mode ResetRunnable uses when it opens the records
        // file by the same name.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** Sets the model one drag of row 0 from solved, then drags it back; the end dialog follows. */
    void win() {
        // Rows 1 and 2 are already {1,2,3}; row 0 is {2,3,1}, and one cell right it becomes
        // {1,2,3}, the last piece wrapping to column 0, so every column then holds one kind.
        Screen.setPieces(game, new int[][]{{2, 3, 1}, {1, 2, 3}, {1, 2, 3}});
        Screen.drag(game.getBoardGUI(), 0, 0, 1, 0);
        // 1500 ms of looper time gives the win handling time to open the end dialog before the
        // caller looks at game.dialog.
        Screen.idle(1500);
    }

    @Test
    public void settingsShowStoredChoiceAndClosingAppliesItUntilTheNextStart() throws Exception {
        // DI and TF are the stored size and pieces choice; the asserts below expect DI 4 to
        // highlight sizeButtons[1] and TF 1 the fruits button, so size buttons are indexed size
        // minus 3.
        prefs("fileRubik").edit().putInt("DI", 4).putInt("TF", 1).commit();
        start();
        press("button_settings");
        SettingsDialog dialog = (SettingsDialog) game.dialog;
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dialog.sizeButtons[1].highlighted && dialog.fruitsButton.highlighted);
        // The tags are the button labels; picking one moves the highlight off the earlier choice
        // in the same group, as the next two asserts check.
        press("5x5", "Animales");
        assertTrue(dialog.sizeButtons[2].highlighted && dialog.animalsButton.highlighted);
        assertFalse(dialog.sizeButtons[1].highlighted || dialog.fruitsButton.highlighted);
        press("close");
        assertNull(game.dialog);
        assertEquals(5, board().pieces.length);
        assertEquals(2, board().themeType);
        assertEquals(5, game.getBoardGUI().boardSize);
        // tiles is indexed [column][row] while getBitmap takes row then column; at 4,4 on a 5x5
        // board both name the same bottom-right cell.
        assertTrue(game.getBoardGUI().tiles[4][4].image.bitmap.sameAs(game.getBitmap(4, 4)));
        // Back with no dialog open ends the app through exitApp; blockingExit refuses its
        // System.exit so the test keeps running.
        Screen.blockingExit(() -> back(activity.getWindow().getDecorView()));
        assertTrue(activity.isFinishing());
        // A second start reads back size 5 and theme 2, so the choice outlived the first activity.
        start();
        assertEquals(5, board().size);
        assertEquals(2, board().themeType);
    }

    @Test
    public void settingsApplyOnlyAChangeOrAfterAWin() throws Exception {
        start();
        // Kept by reference: assertSame below proves that no new deal was made.
        Object deal = board().pieces;
        // Settings is opened and closed without a change three ways: its own button twice, then
        // again, then back; none of these may deal anew.
        press("button_settings", "button_settings");
        press("button_settings");
        // Back goes to the dialog window's root view and must close only the dialog, not finish
        // the activity.
        back(dialogView().getRootView());
        assertNull(game.dialog);
        assertFalse(activity.isFinishing());
        assertSame(deal, board().pieces);
        // Each size and pieces tag on its own: only the one chosen changes.
        press("button_settings", "4x4", "Frutas", "close");
        assertEquals(4, board().size);
        assertEquals(1, board().themeType);
        press("button_settings", "Colores", "close");
        assertEquals(4, board().size);
        assertEquals(0, board().themeType);
        press("button_settings", "3x3", "close");
        assertEquals(3, board().size);
        assertEquals(0, board().themeType);
        // After a win, closing settings with no change still deals anew: a different pieces array
        // that is not solved.
        win();
        press("close");
        deal = board().pieces;
        press("button_settings", "close");
        assertNotSame(deal, board().pieces);
        assertFalse(board().isSolved());
    }

    @Test
    public void helpShowsItsTextInAScrollViewOnThePanel() throws Exception {
        start();
        press("button_help");
        HelpDialog dialog = (HelpDialog) game.dialog;
        assertTrue(dialog.getDialog().isShowing());
        // The help text sits in the scroll view and the scroll view in the panel content, so long
        // help scrolls inside the panel.
        assertSame(dialog.scrollView, dialog.helpText.getParent());
        assertSame(dialog.panelContent, dialog.scrollView.getParent());
        assertTrue(dialog.helpText.getText().toString().startsWith("The game is to line up"));
        // The help button toggles: pressed with its dialog open it closes it.
        press("button_help");
        assertNull(game.dialog);
        assertFalse(dialog.isShowing);
        press("button_help", "close");
        assertNull(game.dialog);
    }

    @Test
    public void recordsShowStoredOrPlaceholdersAndAHoldClearsThem() throws Exception {
        // Only the 4x4 entries exist, keyed C plus the size plus TI or MV; the other sizes must
        // show the placeholders -:--.--- and -.
        prefs("recordsRubik").edit().putString("C4TI", "1:02.345").putString("C4MV", "17").commit();
        start();
        press("button_record");
        RecordsDialog dialog = (RecordsDialog) game.dialog;
        TextView[] shown = {dialog.time3Label, dialog.moves3Label, dialog.time4Label,
                dialog.moves4Label, dialog.time5Label, dialog.moves5Label};
        String[] expected = {"-:--.---", "-", "1:02.345", "17", "-:--.---", "-"};
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i], shown[i].getText().toString());
        }
        View reset = dialogView().findViewWithTag("reset_records");
        // The 700 ms between DOWN and UP is a hold long enough for ResetRunnable to run; it
        // removes the TI and MV keys of sizes 3 to 5, so the file ends empty, and it nulls the
        // listener's runnable so the UP shows no snackbar.
        Screen.touch(reset, MotionEvent.ACTION_DOWN, 30, 30);
        Screen.idle(700);
        Screen.touch(reset, MotionEvent.ACTION_UP, 30, 30);
        assertTrue(prefs("recordsRubik").getAll().isEmpty());
        assertEquals("-:--.---", dialog.time4Label.getText().toString());
        assertEquals("-", dialog.moves4Label.getText().toString());
        assertNull(BoardTouchListener.getInstance().snackbar);
    }

    @Test
    public void aTapOnResetShowsTheHintAndClearsNothing() throws Exception {
        prefs("recordsRubik").edit().putString("C3TI", "0:09.000").commit();
        start();
        press("button_record");
        View reset = dialogView().findViewWithTag("reset_records");
        // DOWN then UP with no looper time between is a tap, which must show the hint instead of
        // resetting.
        Screen.touch(reset, MotionEvent.ACTION_DOWN, 30, 30);
        Screen.touch(reset, MotionEvent.ACTION_UP, 30, 30);
        assertTrue(BoardTouchListener.getInstance().snackbar.isShown());
        // Idling 700 ms after the UP checks that the tap left no reset pending: the stored time
        // and the label below are unchanged.
        Screen.idle(700);
        TextView message = BoardTouchListener.getInstance().snackbar.getView().findViewById(2131296633);
        assertEquals("Touch & hold to\nrestart records", message.getText().toString());
        assertEquals(0xFFFFFFFF, message.getCurrentTextColor());
        assertEquals("0:09.000", prefs("recordsRubik").getString("C3TI", null));
        assertEquals("0:09.000", ((RecordsDialog) game.dialog).time3Label.getText().toString());
    }

    @Test
    public void endDialogShowsTimeAndMovesAndItsButtonsCloseItPlayDealing() throws Exception {
        start();
        win();
        EndDialog dialog = (EndDialog) game.dialog;
        assertTrue(dialog.getDialog().isShowing());
        // The end dialog shows exactly the string on the stopwatch label when the game ended.
        assertEquals(((GameLayout) game.gameView).getMarcadorTimer().getLabelTime(), dialog.message.value);
        // win makes one move, so the moves text begins with 1 and a space.
        assertTrue(dialog.movesView.value.startsWith("1 "));
        // Play closes the dialog and deals anew: an unsolved board with its move count back to 0.
        press("button_play");
        assertNull(game.dialog);
        assertFalse(dialog.isShowing);
        assertFalse(board().isSolved());
        assertEquals(0, board().moves);
        win();
        Object deal = board().pieces;
        // Close, unlike play, keeps the solved deal in place.
        press("close");
        assertNull(game.dialog);
        assertSame(deal, board().pieces);
    }

    @Test
    public void exitButtonSavesSizePiecesAndSoundAndFinishes() throws Exception {
        start();
        // Sound is switched off first, so the SND false read below shows that exit saved that
        // state.
        press("button_sound");
        Screen.blockingExit(() -> press("button_exit"));
        assertTrue(activity.isFinishing());
        SharedPreferences saved = prefs("fileRubik");
        // The defaults are given as values the app would not save (0 for DI, -1 for TF, true for
        // SND), so each assert passes only if exit wrote the key.
        assertEquals(3, saved.getInt("DI", 0));
        assertEquals(0, saved.getInt("TF", -1));
        assertFalse(saved.getBoolean("SND", true));
    }
}
