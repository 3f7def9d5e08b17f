package settings;

/**
 * A stopwatch value kept by a board: its current time or its best time.
 */
public final class GameTime {
    public final Board board;
    public int minutes;
    public int seconds;
    public int millis;

    public GameTime(Board board) {
        this.board = board;
    }

    public final long toMillis() {
        return (minutes * 60L + seconds) * 1000L + millis;
    }
}
