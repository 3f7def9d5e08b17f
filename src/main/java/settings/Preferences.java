package settings;

/**
 * Values read from the "fileRubik" preferences on the first board setup.
 */
public final class Preferences {
    public int difficulty;
    public int theme;
    public boolean soundEnabled;
}
