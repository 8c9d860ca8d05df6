/*
 * Finds a download's file name in a Content-Disposition value: the filename* form is tried first
 * and percent-decoded in its declared charset, else the plain filename form, quoted or bare, is
 * read.
 */
package base.kit.download.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reading HTTP headers of downloads. */
public class HeaderUtils {
    /**
     * Group 1 is the charset before the first quote, group 2 the encoded value after the second
     * quote, up to a semicolon or whitespace.
     */
    private static final Pattern EXTENDED = Pattern.compile(
            "filename\\*\\s*=\\s*([^']*)'[^']*'([^;\\s]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern PLAIN = Pattern.compile(
            "filename\\s*=\\s*(\"([^\"]*)\"|[^;\\s]+)", Pattern.CASE_INSENSITIVE);

    /** The file name of a Content-Disposition value (filename* first), or null. */
    public static String parseContentDisposition(String disposition) {
        if (disposition == null) {
            return null;
        }
        Matcher m = EXTENDED.matcher(disposition);
        if (m.find()) {
            try {
                String charset = m.group(1).isEmpty() ? "UTF-8" : m.group(1);
                // A literal plus is escaped first because URLDecoder would turn it into a space;
                // e.g. a%20b+c.txt decodes to "a b+c.txt".
                return URLDecoder.decode(m.group(2).replace("+", "%2B"), charset);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // An unknown charset or a broken percent escape gives the value still encoded.
                return m.group(2);
            }
        }
        m = PLAIN.matcher(disposition);
        if (m.find()) {
            // Group 2 is set only for a quoted name; a bare token comes whole from group 1.
            String name = m.group(2) != null ? m.group(2) : m.group(1);
            return name.isEmpty() ? null : name;
        }
        return null;
    }
}
