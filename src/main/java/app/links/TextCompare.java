package app.links;

/**
 * Ordering of titles and names.
 */
public class TextCompare {

    /** Case-insensitive order; null comes first. */
    public static int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(a, b);
    }
}
