package app.game;

/**
 * Plain mutable flags; BoardTouchListener reads gameOver to block board touches.
 */
public final class StateFlags {

    public boolean firstSetup;
    public boolean restarting;
    public boolean gameOver;
    public boolean dealPending;
    public boolean soundOn;

}
