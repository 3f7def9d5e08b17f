package render;

import android.view.SurfaceHolder;

import app.dialog.BoardView;

/**
 * Draws the board view's layers on its surface about 30 times a second while alive and not
 * paused. running mirrors BoardView.setRunning: set while the board is being rebuilt.
 */
public final class RenderThread extends Thread {
    public final BoardView view;
    public final SurfaceHolder holder;
    public volatile boolean alive = true;
    public volatile boolean running;
    public volatile boolean paused;

    public RenderThread(BoardView view, SurfaceHolder holder) {
        super("render");
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void run() {
        while (alive) {
            if (!paused) {
                view.refresh();
            }
            try {
                Thread.sleep(33L);
            } catch (InterruptedException e) {
            }
        }
    }
}
