/*
 * Robolectric tests of play on the board view: drags rotate one row or column with wrap-around,
 * count moves and start the stopwatch; a win stops the clock, stores a faster record and opens the
 * end dialog; play deals a new board; pause and resume keep the stopwatch and tiles. The static
 * helpers turn the model into plain [row][column] arrays, join the counter digits and compare
 * every tile with its bitmap, and MainActivityTest reuses counter and assertTilesShowModel.
 * Screen.setPieces fixes a known layout before each drag so the expected arrays can be traced by
 * hand.
 */
package rc4812.android.rubik2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.dialog.BoardView;
import app.dialog.CounterPanel;
import app.dialog.EndDialog;
import app.dialog.GameLayout;
import app.dialog.Tile;
import app.dialog.TimerView;
import app.game.GameController;
import resources.SoundPlayer;
import settings.Board;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    static int[][] types(Board board) {
        // The array is [row][column], the order setPieces takes, so it compares directly with the
        // arrays passed to setPieces.
        int[][] types = new int[board.size][board.size];
        for (int i = 0; i < board.size; i++) {
            for (int j = 0; j < board.size; j++) {
                types[i][j] = board.pieces[i][j].type;
            }
        }
        return types;
    }

    static String counter(GameController game) {
        CounterPanel counter = ((GameLayout) game.gameView).getPanelUpGUI().getPanelContadorGUI();
        // Joins the three digit values, so after one move it reads 001.
        return counter.digits[0].value + counter.digits[1].value + counter.digits[2].value;
    }

    static void assertTilesShowModel(GameController game) {
        BoardView view = game.getBoardGUI();
        // Tiles are indexed [column][row] while getBitmap takes row then column; the call swaps
        // them so every cell is checked against its own piece.
        for (int column = 0; column < view.boardSize; column++) {
            for (int row = 0; row < view.boardSize; row++) {
                assertTrue(view.tiles[column][row].image.bitmap.sameAs(game.getBitmap(row, column)));
            }
        }
    }

    @Test
    public void dragRotatesOnlyThatLineCountsAndStartsTheStopwatch() {
        GameController game = Screen.start().get().gameController;
        Screen.setPieces(game, new int[][]{{1, 2, 3}, {2, 3, 1}, {3, 1, 2}});
        BoardView view = game.getBoardGUI();

        // A short drag: row 1 and its wrap-around copies follow the finger, row 0 stays.
        float x = view.tiles[1][1].x + 10;
        float y = view.tiles[1][1].y + 10;
        // DOWN lands at x minus 20, then MOVEs go to x, x plus 20 and x plus 40; the asserts below
        // expect row 1 drawn only 20 px right of its cells and row 0 left in place.
        for (int i = 0; i < 4; i++) {
            Screen.touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x + 20 * (i - 1), y);
        }
        for (int column = 0; column < 3; column++) {
            assertEquals(view.tiles[column][1].x + 20, view.tiles[column][1].image.position[0], 0.01);
            assertEquals(view.tiles[column][0].x, view.tiles[column][0].image.position[0], 0.01);
        }
        float copyX = ((Tile) view.movingTiles.get(0)).image.position[0];
        // The first wrap-around copy of row 1 sits one board width plus a gap right of column 0,
        // shifted by the same 20 px.
        assertEquals(view.tiles[0][1].x + view.boardPixels + view.gap + 20, copyX, 0.01);
        Screen.touch(view, MotionEvent.ACTION_UP, x + 40, y);
        assertNull(view.movingTiles);
        // This short drag ends with the model unchanged and the moving copies dropped.
        assertArrayEquals(new int[][]{{1, 2, 3}, {2, 3, 1}, {3, 1, 2}}, types((Board) game.board));

        // Row 1 one cell right: each piece moves one column right, the last wraps round.
        Screen.drag(view, 1, 1, 1, 0);
        // Row 1 was {2,3,1}; one cell right it is {1,2,3}, the last piece 1 wrapping to column 0.
        assertArrayEquals(new int[][]{{1, 2, 3}, {1, 2, 3}, {3, 1, 2}}, types((Board) game.board));
        assertEquals("001", counter(game));
        assertTilesShowModel(game);
        Screen.idle(1000);
        // The first real move started the stopwatch, so a second later it no longer reads
        // 0:00.000.
        assertNotEquals("0:00.000", ((GameLayout) game.gameView).getMarcadorTimer().getValor());

        // Column 2 one cell up: the top piece wraps to the bottom.
        Screen.drag(view, 2, 1, 0, -1);
        // Column 2 read 3, 3, 2 top to bottom; one cell up it reads 3, 2, 3, the top 3 wrapping to
        // the bottom.
        assertArrayEquals(new int[][]{{1, 2, 3}, {1, 2, 2}, {3, 1, 3}}, types((Board) game.board));
        assertEquals("002", counter(game));
        assertTilesShowModel(game);

        // A tap moves nothing.
        Screen.touch(view, MotionEvent.ACTION_DOWN, view.tiles[0][0].x + 5, view.tiles[0][0].y + 5);
        Screen.touch(view, MotionEvent.ACTION_UP, view.tiles[0][0].x + 5, view.tiles[0][0].y + 5);
        assertArrayEquals(new int[][]{{1, 2, 3}, {1, 2, 2}, {3, 1, 3}}, types((Board) game.board));
        assertEquals("002", counter(game));

        // The stopwatch stops at its cap.
        Screen.idle(11 * 60 * 1000);
        // Eleven minutes of looper time pass the ten-minute display, and the stopwatch holds at
        // 9:59.999 instead of wrapping.
        assertEquals("9:59.999", ((GameLayout) game.gameView).getMarcadorTimer().getValor());
    }

    @Test
    public void winStopsTheStopwatchStoresAFasterRecordAndShowsTheEndDialog() throws Exception {
        ActivityController<MainActivity> app = Screen.start();
        GameController game = app.get().gameController;
        SharedPreferences records = app.get().getSharedPreferences("recordsRubik", 0);
        String first = win(game, 2000);
        assertEquals(first, records.getString("C3TI", null));
        // win makes two moves, so the stored moves are 2 and the stored time is the stopwatch
        // value read right after the winning drag.
        assertEquals("2", records.getString("C3MV", null));
        assertTrue(shadowOf(((SoundPlayer) game.soundPlayer).soundPool).wasResourcePlayed(R.raw.end));
        EndDialog end = (EndDialog) game.dialog;
        assertEquals(2, end.moves);
        assertTrue(end.won);
        // The dialog text writes the time with an apostrophe for the colon and two before the dot:
        // 0:01.500 would read 0'01''.500.
        assertEquals(first.replace(":", "'").replace(".", "''."), end.text);
        // The 2000 ms wait between win's two drags gives a time starting 0:01. or 0:02., and both
        // are accepted.
        assertTrue(first, first.startsWith("0:01.") || first.startsWith("0:02."));

        // The stopwatch stays stopped and the board refuses drags until a new deal.
        String shown = ((GameLayout) game.gameView).getMarcadorTimer().getValor();
        Screen.drag(game.getBoardGUI(), 1, 1, 1, 0);
        Screen.idle(1000);
        // After the win a drag and a second of looper time change neither the stopwatch nor the
        // solved model.
        assertEquals(shown, ((GameLayout) game.gameView).getMarcadorTimer().getValor());
        assertArrayEquals(new int[][]{{1, 2, 3}, {1, 2, 3}, {1, 2, 3}}, types((Board) game.board));

        // A slower win after a new deal keeps the record.
        Screen.press(app.get().getWindow().getDecorView().findViewWithTag("button_play"));
        Screen.idle(1000);
        // A slower win on the new deal: the stored time stays and the end dialog reports won as
        // false.
        win(game, 4000);
        assertEquals(first, records.getString("C3TI", null));
        assertFalse(((EndDialog) game.dialog).won);
    }

    /**
     * Two moves that solve the board by columns, the second one after the given time.
     */
    static String win(GameController game, long millis) {
        // Row 0 is solved and rows 1 and 2 are {2,3,1}; each needs one drag right to become
        // {1,2,3}, after which every column holds one kind.
        Screen.setPieces(game, new int[][]{{1, 2, 3}, {2, 3, 1}, {2, 3, 1}});
        Screen.drag(game.getBoardGUI(), 1, 1, 1, 0);
        Screen.idle(millis);
        Screen.drag(game.getBoardGUI(), 1, 2, 1, 0);
        // The stopwatch must already be stopped when the winning drag's looper run ends, before
        // any further idle.
        assertFalse(TimerView.running);
        String time = ((GameLayout) game.gameView).getMarcadorTimer().getValor();
        // 2000 ms more lets the end dialog open before the caller reads game.dialog.
        Screen.idle(2000);
        return time;
    }

    @Test
    public void playDealsAnewWithZeroedCountersAndTheBestTimeOfThatSize() throws Exception {
        ActivityController<MainActivity> app = Screen.start();
        GameController game = app.get().gameController;
        GameLayout layout = (GameLayout) game.gameView;
        // With no stored 3x3 record the record label starts hidden.
        assertEquals(View.INVISIBLE, layout.getMarcadorRecord().getVisibility());
        Screen.drag(game.getBoardGUI(), 1, 1, 1, 0);
        Screen.idle(500);
        // A move has started the stopwatch and a 3x3 record is stored afterwards; play must zero
        // the counters and show this record.
        app.get().getSharedPreferences("recordsRubik", 0).edit().putString("C3TI", "1:02.003").apply();

        Screen.press(app.get().getWindow().getDecorView().findViewWithTag("button_play"));
        Board board = (Board) game.board;
        assertFalse(board.isSolved());
        int[] counts = new int[4];
        for (int[] row : types(board)) {
            for (int type : row) {
                counts[type]++;
            }
        }
        // Index 0 stays unused and each of kinds 1 to 3 appears three times, so the new deal keeps
        // three of each kind.
        assertArrayEquals(new int[]{0, 3, 3, 3}, counts);
        assertTilesShowModel(game);
        assertEquals("000", counter(game));
        Screen.idle(1000);
        // A second after play the stopwatch still reads zero, so play leaves it stopped.
        assertEquals("0:00.000", layout.getMarcadorTimer().getValor());
        assertEquals(View.VISIBLE, layout.getMarcadorRecord().getVisibility());
        assertEquals("1:02.003", layout.getMarcadorRecord().getValor());
    }

    @Test
    public void pauseAndResumeKeepTheStopwatchAndTheTilesAndDrawAgain() {
        ActivityController<MainActivity> app = Screen.start();
        GameController game = app.get().gameController;
        BoardView view = game.getBoardGUI();
        Screen.touch(view, MotionEvent.ACTION_DOWN, view.tiles[1][1].x + 5, view.tiles[1][1].y + 5);
        for (int i = 0; i < 3; i++) {
            // The drag on tile 1,1 is left open with no UP, so pause meets a drag in progress.
            Screen.touch(view, MotionEvent.ACTION_MOVE, view.tiles[1][1].x + 5 + 20 * i, view.tiles[1][1].y + 5);
        }
        Screen.idle(1000);
        String shown = ((GameLayout) game.gameView).getMarcadorTimer().getValor();

        app.pause();
        // Pausing drops the render thread; the two idle seconds while paused must not advance the
        // stopwatch.
        assertNull(view.renderThread);
        Screen.idle(2000);
        app.resume();
        Screen.idle(0);
        assertEquals(shown, ((GameLayout) game.gameView).getMarcadorTimer().getValor());
        // After resume the held tile's image is back at the tile's own position and a new render
        // thread is running.
        assertArrayEquals(view.tiles[1][1].getPosition(), view.tiles[1][1].image.position, 0);
        assertTrue(view.renderThread.isAlive());
    }
}
