// Stand-in for the outside bookmark sync server (not part of the app): a small loopback server for tests.
package sync.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside bookmark sync server the sync account screen talks to (not part of
 * the app). A small working server on loopback (an ephemeral port) that keeps accounts and the last
 * uploaded "bookmark" text per user, and answers the app's three calls:
 * <ul>
 * <li>GET {base}login?name=..&psw=.. : "0" signed in, "1" wrong password, "2" new account made;
 * "3" when a field is missing;</li>
 * <li>GET {base}query?name=..&psw=.. : the last uploaded bookmark text, "" for a wrong password
 * or nothing uploaded;</li>
 * <li>POST {base}sync, form name, psw and bookmark (stored) or op=delete (account removed):
 * "0" done, "1" wrong password.</li>
 * </ul>
 * The base URL ({@link #getBaseUrl()}) is what the app reads from its setting {@code api_base_<n>}.
 */
public class SyncServer {
    /** One account: the password (as the app sends it, a hash) and the last uploaded text. */
    public static final class Account {
        public final String password;
        public String bookmark = "";

        Account(String password) {
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private HttpServer server;

    /** Starts on 127.0.0.1 at a free port. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/login", exchange -> reply(exchange, login(query(exchange))));
        server.createContext("/query", exchange -> reply(exchange, read(query(exchange))));
        server.createContext("/sync", exchange -> reply(exchange, sync(form(exchange))));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL the app's ApiUrls are built from, ending in '/'. */
    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** The account of that name, or null. */
    public synchronized Account getAccount(String name) {
        return accounts.get(name);
    }

    /** Adds an account with that password hash and bookmark text. */
    public synchronized void putAccount(String name, String password, String bookmark) {
        Account account = new Account(password);
        account.bookmark = bookmark;
        accounts.put(name, account);
    }

    private synchronized String login(Map<String, String> fields) {
        String name = fields.get("name");
        String psw = fields.get("psw");
        if (name == null || name.isEmpty() || psw == null || psw.isEmpty()) {
            return "3";
        }
        Account account = accounts.get(name);
        if (account == null) {
            accounts.put(name, new Account(psw));
            return "2";
        }
        return account.password.equals(psw) ? "0" : "1";
    }

    private synchronized String read(Map<String, String> fields) {
        Account account = accounts.get(fields.get("name"));
        if (account == null || !account.password.equals(fields.get("psw"))) {
            return "";
        }
        return account.bookmark;
    }

    private synchronized String sync(Map<String, String> fields) {
        Account account = accounts.get(fields.get("name"));
        if (account == null || !account.password.equals(fields.get("psw"))) {
            return "1";
        }
        if ("delete".equals(fields.get("op"))) {
            accounts.remove(fields.get("name"));
            return "0";
        }
        if (fields.containsKey("bookmark")) {
            account.bookmark = fields.get("bookmark");
        }
        return "0";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return parse(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return parse(out.toString(StandardCharsets.UTF_8.name()));
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> fields = new HashMap<>();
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
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
