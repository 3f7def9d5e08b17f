package util;

public final class StringUtil {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /**
     * Puts pad in front of text once: padLeft("0", "7") gives "07".
     */
    public static String padLeft(String pad, String text) {
        return pad + text;
    }
}
