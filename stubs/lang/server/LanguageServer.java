// Stand-in for the outside translation and search-suggestion services (not part of the app): a small loopback server for tests.
package lang.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for two outside services the browser asks (not part of the app): the translation
 * service and the search-suggestion service. A small working server on loopback (an ephemeral
 * port) over a word table given to it:
 * <ul>
 * <li>GET {base}translate?q=..&amp;from=..&amp;to=.. : {"text": the words translated one by one
 * (unknown words kept), "source": the given language, or for "auto" the language whose table
 * knows the first word};</li>
 * <li>GET {base}suggest?q=.. : a JSON array of the known words (of any language) that start with
 * the text, at most eight.</li>
 * </ul>
 * The app reads the addresses from its settings: {@link #getTranslateUrl()} goes to
 * "translate_url", {@link #getSuggestUrl()} to "suggest_url".
 */
public class LanguageServer {
    /** language -> (word -> (target language -> word)) */
    private final Map<String, Map<String, Map<String, String>>> words = new LinkedHashMap<>();
    private HttpServer server;

    /** Adds a word pair both ways, e.g. ("en", "hello", "fr", "bonjour"). */
    public synchronized LanguageServer addWord(String from, String word, String to, String translation) {
        put(from, word, to, translation);
        put(to, translation, from, word);
        return this;
    }

    private void put(String from, String word, String to, String translation) {
        words.computeIfAbsent(from, k -> new LinkedHashMap<>())
                .computeIfAbsent(word.toLowerCase(Locale.ROOT), k -> new HashMap<>()).put(to, translation);
    }

    /** Starts on 127.0.0.1 at a free port. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/translate", exchange -> reply(exchange, translate(query(exchange))));
        server.createContext("/suggest", exchange -> reply(exchange, suggest(query(exchange))));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private String base() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** The value of the setting "translate_url". */
    public String getTranslateUrl() {
        return base() + "translate";
    }

    /** The value of the setting "suggest_url" ("%@" marks the text). */
    public String getSuggestUrl() {
        return base() + "suggest?q=%@";
    }

    private synchronized String translate(Map<String, String> fields) {
        String text = fields.getOrDefault("q", "");
        String from = fields.getOrDefault("from", "auto");
        String to = fields.getOrDefault("to", "");
        String[] parts = text.trim().split("\\s+");
        if ("auto".equals(from)) {
            for (Map.Entry<String, Map<String, Map<String, String>>> e : words.entrySet()) {
                if (e.getValue().containsKey(parts[0].toLowerCase(Locale.ROOT))) {
                    from = e.getKey();
                    break;
                }
            }
        }
        Map<String, Map<String, String>> table = words.getOrDefault(from, new HashMap<>());
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            Map<String, String> known = table.get(part.toLowerCase(Locale.ROOT));
            String word = known == null ? null : known.get(to);
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(word == null ? part : word);
        }
        JSONObject o = new JSONObject();
        try {
            o.put("text", out.toString());
            o.put("source", from);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    private synchronized String suggest(Map<String, String> fields) {
        String q = fields.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        JSONArray array = new JSONArray();
        if (q.isEmpty()) {
            return array.toString();
        }
        for (Map<String, Map<String, String>> table : words.values()) {
            for (String word : table.keySet()) {
                if (array.length() < 8 && word.startsWith(q)) {
                    array.put(word);
                }
            }
        }
        return array.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> fields = new HashMap<>();
        String text = exchange.getRequestURI().getRawQuery();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
