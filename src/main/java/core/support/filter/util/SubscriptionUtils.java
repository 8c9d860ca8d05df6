package core.support.filter.util;

import core.support.filter.model.Subscription;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloading, naming and parsing of filter lists. */
public class SubscriptionUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Fetches the list into a temporary file and moves it over path on success. */
    public static boolean download(String url, String path) {
        if (url == null || path == null) {
            return false;
        }
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        File temp = new File(path + ".tmp");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (response.code() != 200 || body == null) {
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return temp.renameTo(target);
        } catch (IOException | IllegalArgumentException e) {
            temp.delete();
            return false;
        }
    }

    /** Reads the "! Title:" header of the downloaded list into the subscription's title. */
    public static void update(Subscription subscription) {
        if (subscription.getPath() == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(subscription.getPath()), StandardCharsets.UTF_8))) {
            String line;
            int count = 0;
            while ((line = reader.readLine()) != null && count++ < 50) {
                line = line.trim();
                if (line.startsWith("!")) {
                    String text = line.substring(1).trim();
                    if (text.regionMatches(true, 0, "Title:", 0, 6)) {
                        String title = text.substring(6).trim();
                        if (!title.isEmpty()) {
                            subscription.setTitle(title);
                        }
                        return;
                    }
                } else if (!line.isEmpty() && !line.startsWith("[")) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // the title stays as it was
        }
    }

    /**
     * The rule a filter line stands for, or null when the line is not a valid filter: an element
     * rule ("domains##selector") gives its selector, a request rule its pattern as a regular
     * expression.
     */
    public static Object parseFilter(String line) {
        if (line == null) {
            return null;
        }
        String text = line.trim();
        if (text.isEmpty() || text.startsWith("!") || text.startsWith("[")) {
            return null;
        }
        int hide = indexOfElementMarker(text);
        if (hide >= 0) {
            int markerLength = text.startsWith("#@#", hide) || text.startsWith("#?#", hide) ? 3 : 2;
            String selector = text.substring(hide + markerLength).trim();
            return selector.isEmpty() ? null : selector;
        }
        if (text.startsWith("@@")) {
            text = text.substring(2);
        }
        int options = text.lastIndexOf('$');
        if (options >= 0 && !(text.startsWith("/") && text.endsWith("/"))) {
            String opts = text.substring(options + 1);
            if (opts.isEmpty() || opts.contains(" ")) {
                return null;
            }
            text = text.substring(0, options);
        }
        if (text.isEmpty() || text.indexOf(' ') >= 0 || text.indexOf('\t') >= 0) {
            return null;
        }
        try {
            if (text.length() > 2 && text.startsWith("/") && text.endsWith("/")) {
                return Pattern.compile(text.substring(1, text.length() - 1));
            }
            return Pattern.compile(toRegex(text));
        } catch (PatternSyntaxException e) {
            return null;
        }
    }

    private static int indexOfElementMarker(String text) {
        for (String marker : new String[]{"#@#", "#?#", "##"}) {
            int i = text.indexOf(marker);
            if (i >= 0) {
                return i;
            }
        }
        return -1;
    }

    /** The request-pattern syntax (||, |, ^, *) as a regular expression. */
    private static String toRegex(String pattern) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int end = pattern.length();
        if (pattern.startsWith("||")) {
            sb.append("^[a-z][a-z0-9+.-]*://([^/]*\\.)?");
            start = 2;
        } else if (pattern.startsWith("|")) {
            sb.append('^');
            start = 1;
        }
        boolean anchorEnd = end > start && pattern.charAt(end - 1) == '|';
        if (anchorEnd) {
            end--;
        }
        for (int i = start; i < end; i++) {
            char c = pattern.charAt(i);
            if (c == '*') {
                sb.append(".*");
            } else if (c == '^') {
                sb.append("([^a-zA-Z0-9_.%-]|$)");
            } else if ("\\.[]{}()+?$|/".indexOf(c) >= 0) {
                sb.append('\\').append(c);
            } else {
                sb.append(c);
            }
        }
        if (anchorEnd) {
            sb.append('$');
        }
        return sb.toString();
    }
}
