package rc4812.android.rubik2d;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import app.dialog.BoardView;
import app.dialog.Tile;
import app.game.GameController;
import app.game.GameControllerHolder;
import app.game.TouchHandlerHolder;
import settings.Board;

/**
 * Drives the app as a player does: a fresh start (the singletons of an earlier test dropped, as a
 * new process would), touches on views, the main looper run.
 */
public final class Screen {

    public static ActivityController<MainActivity> start() {
        GameControllerHolder.instance = null;
        TouchHandlerHolder.instance = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * DOWN and, a little later, UP in the middle of the view; then the looper runs.
     */
    public static void press(View button) throws InterruptedException {
        float x = button.getWidth() / 2.0F;
        float y = button.getHeight() / 2.0F;
        touch(button, MotionEvent.ACTION_DOWN, x, y);
        Thread.sleep(150);
        idle(150);
        touch(button, MotionEvent.ACTION_UP, x, y);
        idle(0);
    }

    /**
     * Drags the tile at column, row by dx, dy cells: DOWN, MOVEs past the threshold, UP.
     */
    public static void drag(BoardView board, int column, int row, int dx, int dy) {
        Tile tile = board.tiles[column][row];
        float step = board.cellSize + board.gap;
        float x = tile.x + board.cellSize / 2;
        float y = tile.y + board.cellSize / 2;
        touch(board, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 0; i <= 4; i++) {
            touch(board, MotionEvent.ACTION_MOVE, x + dx * step * i / 4, y + dy * step * i / 4);
        }
        touch(board, MotionEvent.ACTION_UP, x + dx * step, y + dy * step);
        idle(0);
    }

    /**
     * Puts these kinds, by row, on the board and has the tiles rebuilt from them.
     */
    public static void setPieces(GameController game, int[][] rows) {
        Board board = (Board) game.board;
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows.length; column++) {
                board.pieces[row][column].type = rows[row][column];
            }
        }
        game.resetBoard();
    }

    public interface Action {
        void run() throws Exception;
    }

    /**
     * Runs an action that reaches exitApp, with its System.exit refused.
     */
    public static void blockingExit(Action action) throws Exception {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            action.run();
        } finally {
            System.setSecurityManager(old);
        }
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
