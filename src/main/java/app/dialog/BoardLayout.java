package app.dialog;

/**
 * Sizes of the game screen, filled by GameController.setupBoard. landscape is true when the
 * panels run as strips above and below the board, on a screen taller than wide.
 */
public final class BoardLayout {
    public Boolean landscape;
    /** The screen. */
    public int[] size;
    /** The game area: panels and board. */
    public int[] bounds;
    /** The top panel. */
    public int[] topPanelSize;
    /** The marker panel and the play menu, each. */
    public int[] panelSize;
    public int[] offset;
    /** Side of the square board. */
    public int boardSide;
    public float scaleX;
    public float scaleY;
}
