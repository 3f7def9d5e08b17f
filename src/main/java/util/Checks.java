/*
 * Throws NullPointerException for a null argument; otherwise returns without effect.
 */
package util;

public final class Checks {

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
