package android.support.v4.media.session;

/**
 * Key prefixes of the records kept under "recordsRubik".
 */
public final class i_2 {

    /**
     * "C3", "C4" or "C5" for the board sides that keep records, "" for any other.
     */
    public static String a(int size) {
        return size >= 3 && size <= 5 ? "C" + size : "";
    }
}
