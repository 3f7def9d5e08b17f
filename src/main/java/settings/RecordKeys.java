package settings;

/**
 * Key prefixes of the records kept under "recordsRubik".
 */
public final class RecordKeys {

    /**
     * "C3", "C4" or "C5" for the board sides that keep records, "" for any other.
     */
    public static String prefix(int size) {
        return size >= 3 && size <= 5 ? "C" + size : "";
    }
}
