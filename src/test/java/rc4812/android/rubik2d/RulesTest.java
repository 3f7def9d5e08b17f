/*
 * Tests the game's rules: which boards count as solved, checked on models built without an
 * activity, and when a win replaces the stored best time, checked by starting with a record of
 * 0:01.000 and winning with the stopwatch set by hand.
 */
package rc4812.android.rubik2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.EndDialog;
import app.dialog.GameLayout;
import app.dialog.TimeValue;
import app.game.GameController;
import settings.Board;
import settings.Piece;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    static Board board(int[][] rows) {
        // Only pieces is filled, [row][column]; size is left unset.
        Board board = new Board();
        board.pieces = new Piece[rows.length][rows.length];
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows.length; column++) {
                board.pieces[row][column] = new Piece();
                board.pieces[row][column].type = rows[row][column];
            }
        }
        return board;
    }

    @Test
    public void solvedWhenEveryRowOrEveryColumnHoldsOneKind() {
        // Solved cases: every row one kind, then every column one kind.
        assertTrue(board(new int[][]{{2, 2, 2}, {3, 3, 3}, {1, 1, 1}}).isSolved());
        assertTrue(board(new int[][]{{2, 3, 1}, {2, 3, 1}, {2, 3, 1}}).isSolved());
        // Unsolved cases: two rows mixed, then the last row breaking every column but the first.
        assertFalse(board(new int[][]{{2, 2, 2}, {3, 3, 1}, {1, 1, 3}}).isSolved());
        assertFalse(board(new int[][]{{2, 3, 1}, {2, 3, 1}, {2, 1, 3}}).isSolved());
    }

    @Test
    public void aRecordOnlyWhenStrictlyFasterThanTheStoredOne() {
        // One second flat equals the stored 0:01.000 and leaves it; 0:00.999 is one millisecond
        // faster and replaces it.
        assertEquals("0:01.000", winIn(1, 0));
        assertEquals("0:00.999", winIn(0, 999));
    }

    /**
     * Starts with a stored record of 0:01.000 and wins on the stopwatch value given; returns the
     * record stored afterwards.
     */
    static String winIn(int seconds, int millis) {
        SharedPreferences records = RuntimeEnvironment.getApplication().getSharedPreferences("recordsRubik", 0);
        records.edit().putString("C3TI", "0:01.000").putString("C3MV", "9").commit();
        GameController game = Screen.start().get().gameController;
        // Only row 1 is {2,3,1}; one drag right makes it {1,2,3} and, with rows 0 and 2 already
        // {1,2,3}, wins.
        Screen.setPieces(game, new int[][]{{1, 2, 3}, {2, 3, 1}, {1, 2, 3}});
        TimeValue time = ((GameLayout) game.gameView).getMarcadorTimer().time;
        time.seconds = seconds;
        // The stopwatch fields are set just before the winning drag, so the win is timed at
        // exactly that value.
        time.millis = millis;
        Screen.drag(game.getBoardGUI(), 1, 1, 1, 0);
        Screen.idle(2000);
        // won is expected to be true only for the faster case, the one with zero seconds.
        assertEquals(seconds == 0, ((EndDialog) game.dialog).won);
        return records.getString("C3TI", null);
    }
}
