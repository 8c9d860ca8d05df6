/*
 * Turns the five characters that carry meaning in HTML markup or quoted attributes into entities,
 * one character at a time.
 */
package app.links;

/**
 * HTML text.
 */
public class HtmlUtils {

    /** {@code text} with {@code & < > " '} written as entities (null gives ""). */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        // Sized to the input, but each entity is longer, so it may still grow: "a<b" (3 chars)
        // becomes "a&lt;b" (6).
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                // The numeric reference covers attributes quoted with single quotes.
                case '\'':
                    sb.append("&#39;");
                    break;
                // Every other character, non-ASCII and surrogate halves included, is copied
                // unchanged.
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
