package lib.support.ui.util;

/**
 * Small string helpers for labels.
 */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** {@code s} cut to at most {@code max} characters, the last one an ellipsis when cut. */
    public static String truncate(String s, int max) {
        if (s == null || s.length() <= max) {
            return s;
        }
        return s.substring(0, Math.max(0, max - 1)) + "\u2026";
    }

    /** The first letter of a title, upper case, as the short form shown in place of a picture. */
    public static String abbreviate(String title) {
        if (title == null) {
            return "";
        }
        String trimmed = title.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        return new String(Character.toChars(Character.toUpperCase(trimmed.codePointAt(0))));
    }
}
