/*
 * Builds the game screen from the shared BoardLayout sizes: a top panel, the board inside a square
 * container, the record and timer displays, and the play menu. In landscape the outer layout is
 * vertical and the parts stack one under another. Otherwise it is horizontal, and the markers and
 * menu are wrapped in an extra vertical column beside the board. release tears down the children's
 * bitmaps, buttons and board thread. updateRecordMarker links the timer to the record display, and
 * onDraw records the board's screen position once.
 */
package app.dialog;

import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;
import settings.Board;

/*****************************************
 *** GAME-LAYOUT                       ***
 *****************************************/
/**
 * Componente contenedor de la región de juego
 * @see LinearLayout
 */
public final class GameLayout  extends  LinearLayout {
    public final PlayMenuPanel playMenu;
    public final BoardView board;
    public final TimeDisplay recordMarker;
    public final TimerView timerMarker;
    public final TopPanel panelUp;
    /**
     * Not final because release clears it. In portrait this row ends up nested inside a second
     * container created in the constructor, and the field still refers to the inner row.
     */
    public LinearLayout markerPanel;
    /**
     * Stays null until the first onDraw, which fills it once with the board's on-screen
     * coordinates.
     */
    public int[] location =  null;
    public  GameLayout() {
        super((AppCompatActivity)GameController.getInstance().activity);
        LinearLayout.LayoutParams dimension, boardDimension, markerDimension, playDimension;
        LinearLayout panelMarcadores, panelPrincipal;
        // All sizes come from this shared object: bounds for the whole layout, boardSide for the
        // square board area and panelSize for the marker row. TopPanel separately reads
        // topPanelSize from it.
        BoardLayout state =  (BoardLayout)GameController.getInstance().boardLayout;
        int dimensionPM[];
        dimension =  new LinearLayout.LayoutParams(state.bounds[0], state.bounds[1]);
        dimension.gravity =  Gravity.CENTER;
        setLayoutParams(dimension);
        setOrientation(state.landscape ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        dimension =  new LinearLayout.LayoutParams(  LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        dimension.gravity =  Gravity.CENTER;
        // Panel superior
        this.panelUp =  new TopPanel();
        // Tablero
        panelPrincipal =  new LinearLayout((AppCompatActivity)GameController.getInstance().activity);
        boardDimension =  new LinearLayout.LayoutParams(state.boardSide, state.boardSide);
        boardDimension.gravity =  Gravity.CENTER;
        panelPrincipal.setLayoutParams(boardDimension);
        this.board = new BoardView((AppCompatActivity)GameController.getInstance().activity, ((Board)GameController.getInstance().board).size);
        panelPrincipal.addView(this.board);
        //PanelMarcadores
        dimensionPM = state.panelSize.clone();
        markerDimension =  new LinearLayout.LayoutParams(dimensionPM[0], dimensionPM[1]);
        markerDimension.gravity =  state.landscape ? Gravity.CENTER : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        panelMarcadores =  new LinearLayout((AppCompatActivity)GameController.getInstance().activity);
        panelMarcadores.setOrientation(state.landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL );
        panelMarcadores.setBackgroundColor(0x00000000);
        this.markerPanel = panelMarcadores;
        // The two markers split the panel along its long axis. For example, a 600x200 landscape
        // panel gives two 300x200 markers, while in portrait the height is halved instead.
        int anchuraL =  state.landscape ? dimensionPM[0] / 2 : dimensionPM[0];
        int altoL =  state.landscape ? dimensionPM[1] : dimensionPM[1] / 2;
        // Marcadores Timer
        this.recordMarker =  new TimeDisplay( anchuraL, altoL, true);
        this.timerMarker =  new TimerView( anchuraL, altoL);
        panelMarcadores.addView(this.recordMarker);
        panelMarcadores.addView(this.timerMarker);
        // PanelAcciones
        playDimension =  new LinearLayout.LayoutParams(  LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        playDimension.gravity =  Gravity.CENTER;
        this.playMenu =  new PlayMenuPanel();
        // Ponemos los componentes
        addView(this.panelUp, dimension);
        addView(panelPrincipal);
        // In landscape the marker row and the menu follow the board directly in the vertical
        // stack. In portrait, panelMarcadores is reused for a new column, panelSize[0] wide and
        // bounds[1] tall, holding the marker row above the play menu. This column sits to the
        // right of the board.
        if (state.landscape) {
            addView(panelMarcadores, markerDimension);
            addView(this.playMenu, playDimension);
        } else {
            dimension =  new LinearLayout.LayoutParams(dimensionPM[0], state.bounds[1]);
            dimension.gravity =  Gravity.START | Gravity.CENTER_VERTICAL;
            panelMarcadores =  new LinearLayout((AppCompatActivity)GameController.getInstance().activity);
            panelMarcadores.setOrientation(LinearLayout.VERTICAL);
            panelMarcadores.setLayoutParams(dimension);
            panelMarcadores.setBackgroundColor(0x00000000);
            panelMarcadores.addView(this.markerPanel, markerDimension);
            panelMarcadores.addView(this.playMenu, playDimension);
            addView(panelMarcadores);
        }
    }

    /**
     * Teardown runs in a fixed order. First the board is reset, its layers list is cleared while
     * holding a lock on that list (with any exception from clear ignored), and its thread is
     * stopped. Then comes a 50 ms pause, after which the marker icons are recycled and the top
     * panel and menu buttons are released. An interrupt only ends the pause early.
     */
    public final void release() {
        if (board != null) {
            board.resetBoard();
            synchronized (board.layers) {
                try {
                    board.layers.clear();
                } catch (ClassCastException | NullPointerException | UnsupportedOperationException ignored) {
                }
            }
            board.stopThread();
        }
        try {
            Thread.sleep(50);
        } catch (InterruptedException ignored) {
        }
        if (recordMarker != null) recordMarker.recycleIcon();
        if (timerMarker != null) timerMarker.recycleIcon();
        // Only drops the field's reference; the view itself is not removed from its parent here.
        markerPanel = null;
        if (panelUp !=  null) panelUp.release();
        if (playMenu != null) {
            if (playMenu.settingsButton != null) playMenu.settingsButton.release();
            if (playMenu.playButton != null) playMenu.playButton.release();
            if (playMenu.exitButton != null) playMenu.exitButton.release();
        }
        setBackground(null);
    }


    /*************************************
     *** METODOS PUBLICOS              ***
     ************************************/


    /**
     * Enlaza o desenlaza el marcador de record con el temporizador
     * @param activar Define si el marcador de record será enlazado
     */
    public final void updateRecordMarker(boolean activar) {
        // With false the timer is unlinked. With true, an existing link is kept rather than
        // replaced, and whichever display is linked immediately receives the timer's current time.
        TimeDisplay nTimeDisplay =  activar ? recordMarker : null;
        if (nTimeDisplay == null) {
            timerMarker.linkedLabel =  null;
        } else {
            if (timerMarker.linkedLabel == null)
                timerMarker.linkedLabel =  nTimeDisplay;
            timerMarker.linkedLabel.setValor(this.timerMarker.getTime());
        }
    }

    /**
     * Hides the record marker while there is no best time to show.
     */
    public final void hideRecord(boolean hide) {
        // INVISIBLE rather than GONE keeps the marker's layout space, so the timer beside it does
        // not move.
        recordMarker.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    public TimeDisplay getMarcadorRecord() { return recordMarker; }
    public TimerView getMarcadorTimer() { return timerMarker;}
    public TopPanel getPanelUpGUI() {return panelUp;}
    public BoardView getTableroGUI() {return board; }

    @Override
    public final void onDraw(Canvas canvas)  {
        super.onDraw(canvas);
        // The board position is read on the first draw, after layout has placed the view; later
        // draws skip this because location is no longer null.
        if (this.location ==  null) {
            this.location =  new int[2];
            this.board  .getLocationOnScreen( this.location );
            this.board.setLocationOnScreen(this.location);
        }
    }
}
