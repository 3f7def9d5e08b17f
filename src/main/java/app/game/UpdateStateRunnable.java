package app.game;

import app.dialog.BoardView;
import settings.Board;

public final class UpdateStateRunnable implements Runnable {

    public final GameController controller;

    public final int newBoardSize;

    public final int newGameState;

    public UpdateStateRunnable(GameController controller, int newBoardSize, int newGameState) {
        this.controller = controller;
        this.newBoardSize = newBoardSize;
        this.newGameState = newGameState;
    }

    @Override
    public final void run() {
        boolean sizeChanged = newBoardSize != ((Board) controller.board).size;
        boolean stateChanged = ((Board) controller.board).themeType != newGameState;

        BoardView boardView = controller.getBoardGUI();
        // The board is marked running while size and state change and cleared once startGame
        // returns.
        boardView.setRunning(true);

        if (sizeChanged) {
            ((Board) controller.board).size = newBoardSize;
            controller.getBoardGUI().setBoardSize(newBoardSize);
        }
        if (stateChanged) {
            ((Board) controller.board).themeType = newGameState;
        }
        // Images are reloaded only when size or state really changed; the game restarts either
        // way.
        if (sizeChanged || stateChanged) {
            controller.loadFruitImages();
        }

        controller.startGame();
        controller.getBoardGUI().setRunning(false);
    }

}
