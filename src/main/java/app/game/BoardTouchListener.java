/*
 * Turns touches on the game screen into board moves and button actions. One shared listener
 * (getInstance, backed by TouchHandlerHolder) serves the board view and GameButtons. onTouch locks
 * it and lets the first touched view claim the gesture through touchedView. It sends board events
 * to onBoardTouch and DialogSettings buttons to onSettingsDialogTouch, and acts on other buttons
 * at release. On the board, moves pick the tile under the finger and wait for travel past a
 * threshold on one axis. That row or column is then gathered into dragPath and slid, and release
 * hands the path to game.moveTiles.
 */
package app.game;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.dialog.BaseGameDialog;
import app.dialog.BoardLayout;
import app.dialog.BoardView;
import app.dialog.GameButton;
import app.dialog.EndDialog;
import app.dialog.HelpDialog;
import app.dialog.RecordsDialog;
import app.dialog.SettingsDialog;
import app.dialog.Tile;
import app.dialog.TimerView;

import resources.SoundPlayer;
import task.ResetRunnable;

import java.util.ArrayList;


public final class BoardTouchListener implements View.OnTouchListener {

    /**
     * Set by the first event of a button gesture that lands inside its touch area, when the button
     * is drawn pressed. Cleared on a release inside the area, when the touch leaves the area, and
     * whenever a new view claims the gesture.
     */
    public boolean touchHandled;

    /**
     * Main touch handler on board section:
     */
    public final synchronized boolean onBoardTouch(MotionEvent event) {

        // getAction() keeps the pointer bits, so ACTION_CANCEL and extra-finger events match none
        // of the cases below. They end in return false without clearing the drag state.
        final int evAction = event.getAction();

        BoardView boardView = game.getBoardGUI();
        // While gameOver is set or no board view exists, board touches are ignored and the tracked
        // view is released.
        if (boardView == null || ((StateFlags) game.stateFlags).gameOver) {
            releaseTouchedView();
            return false;
        }

        // Called from onTouch while the listener's monitor is already held; this method's own
        // synchronized re-enters the same lock.
        switch (evAction) {
            /**
             * when the screen detects that you have touched it, returns to true to quickly
             * respond to the touch event.
             */
            case MotionEvent.ACTION_DOWN: {
                // A fresh gesture starts unselected, so the tile search reruns on the first
                // ACTION_MOVE. dragPath is left as is until a new drag replaces it.
                isDragging = false;
                overPiece = false;
                draggedPiece = null;

                return true;
            }

            /**
             * when you have finished touching the screen,
             * returns true, since the requested action has already been performed.
             */
            case MotionEvent.ACTION_UP: {
                // Taps and moves that never crossed the threshold end here without game.moveTiles
                // being called.
                if (isDragging) {
                    game.moveTiles(draggedPiece, dragPath);
                }
                // The field is read into a local so the null check and the lock use the same list.
                // The lock is held on that list while it is emptied and the field is detached.
                ArrayList targetPath = dragPath;
                if (targetPath != null) {
                    synchronized (targetPath) {
                        dragPath.clear();
                        dragPath = null;
                    }
                }
                releaseTouchedView();
                // Clearing the piece makes a later ACTION_MOVE without a new ACTION_DOWN run the
                // tile search again.
                draggedPiece = null;

                return true;
            }

            /**
             * when the user attempts to move their finger on the screen,
             * returns false because it does not yet have enough information on whether it is a
             * slider, a view of the puzzle movement, etc.
             */
            case MotionEvent.ACTION_MOVE: {
                // Selection happens on the first move, not on ACTION_DOWN, so startX and startY
                // are that move's coordinates. While no tile is found, draggedPiece stays null and
                // every further move searches again.
                if (draggedPiece == null) {
                    startX = event.getX();
                    startY = event.getY();

                    /* Look for the tile under the touch, with half the gap as margin */
                    float margin = boardView.gap / 2.0F;
                    Tile selectedPiece = null;
                    search:
                    for (int col = 0; col < boardView.boardSize; col++) {
                        for (int row = 0; row < boardView.boardSize; row++) {
                            Tile tile = boardView.tiles[col][row];
                            float[] pos = tile.getPosition();
                            // Each cell is widened by half the gap on all sides. Example: cellSize
                            // 100, gap 10, tile at (20, 20): x from 15 to 125 hits it. The next
                            // column's tile at 130 covers 125 to 235, so x = 125 matches both, and
                            // the column-by-column scan takes the first.
                            if (startX >= pos[0] - margin
                                    && startX <= pos[0] + boardView.cellSize + margin
                                    && startY >= pos[1] - margin
                                    && startY <= pos[1] + boardView.cellSize + margin) {
                                selectedPiece = tile;
                                break search;
                            }
                        }
                    }

                    draggedPiece = selectedPiece;
                    if (selectedPiece != null) {
                        // The selected tile's position at this moment is the anchor for the finger
                        // offset and for the off-axis band checked later.
                        dragStartPos = selectedPiece.getPosition();
                    } else {
                        // No tile under the finger, so the event is not consumed.
                        return false;
                    }
                }

                if (draggedPiece != null) {
                    moveX = event.getX();
                    moveY = event.getY();

                    // The value 6 is converted through boardView.toPixels. It serves both as the
                    // dead zone before a drag starts and as part of the off-axis margin.
                    float threshold = boardView.toPixels(6F);

                    if (!isDragging) {
                        float deltaX = Math.abs(startX - moveX);
                        float deltaY = Math.abs(startY - moveY);
                        // The axis is re-chosen on every move until the drag starts, then stays
                        // fixed. Example: start (100, 100), move (115, 104), threshold 9: deltaX
                        // 15 > deltaY 4, so the drag is horizontal, and 15 > 4 + 9 starts it. At
                        // (110, 104) it would not start, since 10 is not above 13.
                        horizontalDrag = deltaX > deltaY;

                        if (horizontalDrag) {
                            isDragging = deltaX > deltaY + threshold;
                        } else {
                            isDragging = deltaY > deltaX + threshold;
                        }

                        if (isDragging) {
                            // This is the distance from the tile's anchor to the finger when the
                            // drag starts. Later moves subtract it, so the tile keeps that offset
                            // instead of jumping under the finger.
                            dragOffsetX = moveX - dragStartPos[0];
                            dragOffsetY = moveY - dragStartPos[1];

                            /* Tiles of the dragged piece's row or column */
                            Tile piece = draggedPiece;
                            // The path holds boardSize tiles, including the dragged one. For a
                            // horizontal drag it takes tiles[i][piece.row] across every column,
                            // otherwise tiles[column][i] down every row.
                            ArrayList path = new ArrayList<>(boardView.boardSize);
                            int column = piece.column;
                            for (int i = 0; i < boardView.boardSize; i++) {
                                path.add(horizontalDrag ? boardView.tiles[i][piece.row] : boardView.tiles[column][i]);
                            }
                            dragPath = path;
                        }
                    } else {
                        // The stopwatch is started only while TimerView.running is false.
                        if (!TimerView.running) {
                            // Reached only on moves after the one that started the drag, so a tap
                            // or a move that never crossed the threshold leaves the timer as it
                            // was.
                            game.setTimerRunning(true);
                        }

                        // The allowed off-axis band is a quarter of the tile bitmap's width plus
                        // the threshold on each side. Example: width 120, threshold 9, horizontal
                        // drag anchored at y 200 gives margin 39, so moveY from 161 to 359 keeps
                        // the tiles following. Outside that band they stop moving, though release
                        // still calls game.moveTiles.
                        float clickMargin = draggedPiece.image.bitmap.getWidth() / 4F + threshold;
                        if (horizontalDrag) {
                            overPiece = moveY >= dragStartPos[1] - clickMargin
                                    && moveY <= dragStartPos[1] + draggedPiece.image.bitmap.getWidth() + clickMargin;
                        } else {
                            overPiece = moveX >= dragStartPos[0] - clickMargin
                                    && moveX <= dragStartPos[0] + draggedPiece.image.bitmap.getWidth() + clickMargin;
                        }

                        if (overPiece) {
                            if (horizontalDrag) {
                                // Only the drag-axis coordinate follows the finger; the other
                                // stays at the anchor, so the row slides without drifting.
                                float currentX = moveX - dragOffsetX;
                                float currentY = dragStartPos[1];
                                game.getBoardGUI().moveTiles(currentX, currentY, draggedPiece, dragPath);
                            } else {
                                float currentY = moveY - dragOffsetY;
                                float currentX = dragStartPos[0];
                                game.getBoardGUI().moveTiles(currentX, currentY, draggedPiece, dragPath);
                            }
                        }
                    }
                }
                // Moves are not consumed, whether or not tiles were moved.
                return false;
            }
        }

        return false;
    }

    /**
     * Touch handler for the settings dialog's buttons.
     */
    public final synchronized boolean onSettingsDialogTouch(GameButton button, MotionEvent event) {

        // onTouch sends buttons of group DialogSettings here; the button tag names the action.
        final String actionTag = button.getTag();
        final int evAction = event.getAction();
        switch (evAction) {

            /**
             * when the user has just released the click...
             */
            case MotionEvent.ACTION_UP: {
                // On release, close dismisses the dialog, the three size tags go to selectSize,
                // and any other tag is passed to selectTheme. With no dialog set, nothing is
                // selected.
                if (actionTag.equals("close")) {
                    game.dismissDialog();
                } else {
                    if (!actionTag.equals("3x3") && !actionTag.equals("4x4") && !actionTag.equals("5x5")) {
                        BaseGameDialog dialog = (BaseGameDialog) game.dialog;
                        if (dialog != null) {
                            ((SettingsDialog) dialog).selectTheme(actionTag);
                        }
                    } else {
                        BaseGameDialog dialog = (BaseGameDialog) game.dialog;
                        if (dialog != null) {
                            ((SettingsDialog) dialog).selectSize(actionTag);
                        }
                    }
                }
                // Release ends the gesture's claim so another view can be touched next.
                releaseTouchedView();
                return true;
            }

            /**
             * When the user is already pressing the click button...
             */
            case MotionEvent.ACTION_DOWN: {
                // A press only plays the click; the action waits for release.
                game.playSound(SoundPlayer.clickSound);
                return false;
            }
        }

        return false;
    }

    /**
     * Drops the gesture claim, taking the monitor of the view being released. With no claimed view
     * the call does nothing.
     */
    public final void releaseTouchedView() {
        View view = touchedView;
        if (view != null) {
            synchronized (view) {
                touchedView = null;
            }
        }
    }

    /**
     * Indicates whether a drag has occurred in the direction of the dragged piece.
     */
    public boolean isDragging;

    /**
     * Indicates whether the drag is performed over the dragged piece.
     */
    public boolean overPiece;

    /**
     * Indicates the initial position selected by the user when selecting a piece initially on the board.
     */
    public float startX;
    public float startY;

    /**
     * Latest touch position while a piece is selected.
     */
    public float moveX;
    public float moveY;

    /**
     * Sets the difference between the touch position and the upper left angle of the selected tile
     * when initiating the drag.
     */
    public float dragOffsetX;
    public float dragOffsetY;

    /**
     * Stores the initial position of the board's tile selected by the user.
     */
    public float[] dragStartPos;

    /**
     * Establishes whether the dragging is horizontal.
     */
    public boolean horizontalDrag;

    /**
     * Chip selected by the user while sliding.
     */
    public Tile draggedPiece;

    /**
     * List of tiles displayed and defined during the drag operation.
     */
    public ArrayList dragPath;

    /**
     * Non-null while a hold on reset_records is pending. It is posted with a 700 ms delay on
     * press, and removed and nulled on release.
     */
    public ResetRunnable resetRunnable;
    /**
     * Cleared on every press of reset_records. On release, the hint snackbar is built only while
     * this is still false.
     */
    public boolean snackbarShown;
    /**
     * The last hint snackbar built; it is dismissed if still showing before a new one is made.
     */
    public Snackbar snackbar;
    /**
     * Fetched once in the constructor and used for every action.
     */
    public final GameController game;

    /**
     * Press time of button_play or button_exit. Release acts only if more than 130 ms have passed,
     * then resets this to 0. Example: after a press at t, a release at t + 100 is ignored and one
     * at t + 200 acts. With 0 stored, the check passes.
     */
    public long lastClickTime;
    /**
     * View that owns the current gesture; events from any other view are refused until it is
     * released.
     */
    public View touchedView;

    /**
     * Double-checked lazy creation on the volatile holder field. Reading the field runs the
     * holder's static initializer first, so this path builds a listener only when that
     * construction failed and left it null.
     */
    public static BoardTouchListener getInstance() {
        if (TouchHandlerHolder.instance == null) {
            synchronized (BoardTouchListener.class) {
                if (TouchHandlerHolder.instance == null) {
                    TouchHandlerHolder.instance = new BoardTouchListener();
                }
            }
        }
        return TouchHandlerHolder.instance;
    }

    /**
     * game is captured from GameController.getInstance() here, so the listener keeps whichever
     * controller existed when it was built.
     */
    public BoardTouchListener() {
        super();
        this.touchHandled = false;

        this.resetRunnable = null;

        this.snackbarShown = false;

        this.game = GameController.getInstance();

        this.touchedView = null;
    }

    /**
     * Main touch handler:
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        // A missing view or event is consumed with no action.
        if (view == null || event == null) {
            return true;
        }

        // performClick runs for every event before the claim check, so it also fires for events
        // that are then refused.
        view.performClick();

        // Same monitor as onBoardTouch and onSettingsDialogTouch, so all gesture fields change
        // under one lock.
        synchronized (this) {
            final String viewTag = (String) view.getTag();

            // The first event after a release claims the view and resets touchHandled.
            if (touchedView == null) {
                touchedView = view;
                touchHandled = false;
            } else {
                if (!touchedView.equals(view)) {
                    return false;
                }
            }

            /* touch on new board */
            if (viewTag.equals("tablero")) {
                // Board touches skip the touch-area and pressed-state handling below.
                return onBoardTouch(event);
            }

            /* touch on other button */
            GameButton button = (GameButton) view;
            // Every view other than the board must be a GameButton.
            float eX = event.getX();
            float eY = event.getY();
            // touchArea is read as left, top, right, bottom in the view's coordinates, with strict
            // bounds; null means the whole view counts. Example: with area {0, 0, 100, 50}, (99,
            // 20) is inside and (100, 20) is outside.
            int[] area = button.touchArea;
            if (area == null || eX > area[0] && eY > area[1] && eX < area[2] && eY < area[3]) {

                /* Si es la primera vez que ejecutamos la acción
                 * de un evento de click, pintamos imagen seleccionada;
                 * al soltar el click pintamos la imagen normal.
                 */
                if (!this.touchHandled) {
                    this.touchHandled = true;

                    button.pressed = true;
                    button.invalidate();

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    button.pressed = false;
                    button.invalidate();
                    this.touchHandled = false;
                }

                // Settings buttons go to onSettingsDialogTouch only after the pressed state is updated.
                String groupTag = button.getTagButtonGroup();
                // Settings buttons return here, so the action switch below never runs for them.
                if (groupTag.equals("DialogSettings")) {
                    return onSettingsDialogTouch(button, event);
                }

                final int evAction = event.getAction();
                switch (evAction) {

                    /**
                     * when the user has just released the click...
                     */
                    case MotionEvent.ACTION_UP: {
                        BaseGameDialog dialog;

                        if (viewTag.equals("close")) {
                            game.dismissDialog();
                        } else {
                            if (viewTag.equals("button_exit")) {
                                long now = System.currentTimeMillis();
                                if (now - lastClickTime > 130) {
                                    game.exitApp();
                                }
                                lastClickTime = 0;
                            } else if (viewTag.equals("button_sound")) {
                                game.toggleSound();
                            } else if (viewTag.equals("button_play")) {
                                long now = System.currentTimeMillis();
                                if (now - lastClickTime > 130) {
                                    dialog = (BaseGameDialog) game.dialog;
                                    // With no open dialog, play ends the game. When the game is
                                    // over, an open EndDialog or SettingsDialog is dismissed, and
                                    // for EndDialog the game is also ended; other dialog types do
                                    // nothing. With the game running and a dialog open, the
                                    // settings dialog is toggled.
                                    if (dialog == null || !dialog.isOpen) {
                                        game.endGame();
                                    } else if (((StateFlags) game.stateFlags).gameOver) {
                                        boolean isEndDialog, isSettingsDialog;
                                        isEndDialog = dialog instanceof EndDialog;
                                        isSettingsDialog = dialog instanceof SettingsDialog;
                                        if (dialog != null && (isEndDialog || isSettingsDialog)) {
                                            game.dismissDialog();
                                            if (isEndDialog) {
                                                game.endGame();
                                            }
                                        }
                                    } else {
                                        game.toggleSettingsDialog();
                                    }
                                }
                                lastClickTime = 0;
                            } else if (viewTag.equals("button_settings")) {
                                game.toggleSettingsDialog();
                            } else if (viewTag.equals("button_help")) {
                                dialog = (BaseGameDialog) game.dialog;
                                // A HelpDialog is created only when no dialog is set or the
                                // current one is a HelpDialog, and game.dismissDialog() then
                                // returns false. With any other dialog current, nothing happens.
                                if ((dialog == null || dialog instanceof HelpDialog) && !game.dismissDialog()) {
                                    game.dialog = new HelpDialog();
                                    game.showDialog(true);
                                }
                            } else if (viewTag.equals("button_record")) {
                                dialog = (BaseGameDialog) game.dialog;
                                // Same rule as the help button, applied to RecordsDialog.
                                if ((dialog == null || dialog instanceof RecordsDialog) && !game.dismissDialog()) {
                                    game.dialog = new RecordsDialog();
                                    game.showDialog(true);
                                }
                            } else if (groupTag.equals("DialogRecords") && viewTag.equals("reset_records")) {
                                if (resetRunnable != null) {
                                    // A release cancels the pending hold action. If resetRunnable
                                    // is already null, the release does nothing more here.
                                    view.removeCallbacks(resetRunnable);
                                    View viewGroup = null;
                                    resetRunnable = null;

                                    /* Released before the hold delay: showing a hint snackbar */
                                    if (!snackbarShown) {

                                        Snackbar sb = snackbar;
                                        if (sb != null && sb.isShown()) {
                                            snackbar.dismiss();
                                        }

                                        String msg = GameController.getStringResource(2131820752,
                                                "Touch & hold to\nrestart records");

                                        dialog = (BaseGameDialog) game.dialog;
                                        if (dialog != null) {
                                            // The snackbar is attached to the open dialog's view;
                                            // with no dialog or no view, none is shown.
                                            viewGroup = dialog.getView();
                                        }
                                        if (viewGroup != null) {
                                            BoardLayout boardLayout = (BoardLayout) game.boardLayout;
                                            // The board's side length caps both the snackbar width
                                            // and its message width.
                                            int maxWidth = boardLayout.boardSide;

                                            snackbar = sb = Snackbar.make(viewGroup, msg, Snackbar.LENGTH_LONG);

                                            // The content layout is taken as the first child of
                                            // the snackbar view so its message can be restyled:
                                            // white text on a black tint, up to ten lines.
                                            SnackbarContentLayout content = (SnackbarContentLayout) ((ViewGroup) sb.getView()).getChildAt(0);
                                            content.getMessageView().setTextColor(Color.WHITE);
                                            ColorStateList stateList = ColorStateList.valueOf(Color.BLACK);
                                            sb.getView().setBackgroundTintList(stateList);

                                            content.getMessageView().setMaxLines(10);
                                            content.setMaxInlineActionWidth(maxWidth);
                                            sb.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);

                                            View snackbarLayout = sb.getView();
                                            ViewGroup.LayoutParams params = snackbarLayout.getLayoutParams();
                                            if (params != null) {
                                                // The snackbar's parent decides the params type;
                                                // either way it is centred and sized to the board
                                                // side.
                                                if (params instanceof CoordinatorLayout.LayoutParams) {
                                                    ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.CENTER;
                                                } else {
                                                    ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
                                                }
                                                params.width = maxWidth;
                                                snackbarLayout.setLayoutParams(params);
                                            }

                                            // message text view of the snackbar
                                            int messageId = 2131296633;
                                            AppCompatTextView messageView;
                                            messageView = (AppCompatTextView) snackbarLayout.findViewById(messageId);
                                            if (messageView != null) {

                                                messageView.setTypeface(Typeface.SANS_SERIF);
                                                BoardLayout layout = (BoardLayout) game.boardLayout;
                                                // Text size is 15 times the layout's scaleX in
                                                // landscape, or scaleY otherwise; with a scale of 2
                                                // it is 30 px.
                                                float scaleFactor = layout.landscape.booleanValue()
                                                        ? layout.scaleX : layout.scaleY;
                                                messageView.setTextSize(
                                                        TypedValue.COMPLEX_UNIT_PX, scaleFactor * 15F);

                                                messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                                messageView.setGravity(Gravity.CENTER);
                                                messageView.setMaxWidth(maxWidth);
                                            }
                                            sb.show();
                                        }

                                    }
                                }
                            }
                        }
                        // Every in-area release ends the claim and is consumed, whatever the tag.
                        releaseTouchedView();
                        return true;
                    }

                    /**
                     * When the user is already pressing the click button...
                     */
                    case MotionEvent.ACTION_DOWN: {
                        game.playSound(SoundPlayer.clickSound);

                        if (groupTag.equals("DialogRecords") && viewTag.equals("reset_records")) {
                            snackbarShown = false;
                            if (resetRunnable == null) {
                                // A second press while a hold is pending does not post another
                                // runnable.
                                resetRunnable = new ResetRunnable(this, 2);
                                view.postDelayed(resetRunnable, 700);
                            }
                        } else {
                            if (viewTag.equals("button_play") || viewTag.equals("button_exit")) {
                                lastClickTime = System.currentTimeMillis();
                            }
                        }

                        // Presses are not consumed.
                        return false;
                    }
                }

            } else {
                // Leaving the area clears the pressed look and drops the claim. A later event of
                // the same gesture back inside the area reclaims the view and draws it pressed
                // again.
                if (touchHandled) {
                    button.pressed = false;
                    button.invalidate();
                }
                this.touchHandled = false;
                releaseTouchedView();
            }
            // In-area events other than press and release, and all out-of-area events, return
            // false.
            return false;
        }
    }

}
