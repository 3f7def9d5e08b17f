package app.game;

import app.dialog.BoardView;
import settings.Board;

public final class UpdateStateRunnable implements Runnable {

    public final GameController controller;

    public final int newBoardSize;

    public final int newThemeType;

    public UpdateStateRunnable(GameController controller, int newBoardSize, int newThemeType) {
        this.controller = controller;
        this.newBoardSize = newBoardSize;
        this.newThemeType = newThemeType;
    }

    @Override
    public final void run() {
        boolean sizeChanged = newBoardSize != ((Board) controller.board).size;
        boolean themeChanged = ((Board) controller.board).themeType != newThemeType;

        BoardView boardView = controller.getBoardGUI();
        // The board is marked running while size and theme change and cleared once startGame
        // returns.
        boardView.setRunning(true);

        if (sizeChanged) {
            ((Board) controller.board).size = newBoardSize;
            controller.getBoardGUI().setBoardSize(newBoardSize);
        }
        if (themeChanged) {
            ((Board) controller.board).themeType = newThemeType;
        }
        // Images are reloaded only when size or theme really changed; the game restarts either
        // way.
        if (sizeChanged || themeChanged) {
            controller.loadPieceImages();
        }

        controller.startGame();
        controller.getBoardGUI().setRunning(false);
    }

}
