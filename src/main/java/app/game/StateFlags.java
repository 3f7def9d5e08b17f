package app.game;

/**
 * Plain mutable flags; BoardTouchListener reads hasTimer to block board touches.
 */
public final class StateFlags {

    public boolean paused;
    public boolean finished;
    public boolean hasTimer;
    public boolean soundOn;
    public boolean musicOn;

}
