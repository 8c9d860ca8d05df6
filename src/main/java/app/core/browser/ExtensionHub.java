/*
 * attach first removes the handlers it added to that view before. If user scripts are on and
 * document-start scripts are supported, it builds each enabled script from its @require files plus
 * its code. It wraps the result in an address check and registers it. The handlers are kept per
 * view so the next attach can remove them.
 */
package app.core.browser;

import android.webkit.WebView;

import androidx.webkit.ScriptHandler;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.browser.di.AppServices;
import kit.core.userscript.data.ScriptDao;
import kit.core.userscript.data.entity.ParsedScript;
import kit.core.userscript.data.entity.ScriptEntry;

/**
 * Runs the enabled user scripts in a web view: each one is added as a document-start script that
 * goes on only on the pages its @match/@include patterns match, after its @require files. Each
 * attach replaces the scripts an earlier one added.
 */
public class ExtensionHub {
    private static final ExtensionHub INSTANCE = new ExtensionHub();
    /**
     * Weak keys let a web view that is no longer referenced drop out of the map without a detach
     * call.
     */
    private final Map<WebView, List<ScriptHandler>> attached = new WeakHashMap<>();

    public static ExtensionHub getInstance() {
        return INSTANCE;
    }

    public void attach(WebView webView) {
        // Removing first means a repeated attach, or one made after the setting was turned off,
        // leaves no old scripts running.
        List<ScriptHandler> earlier = attached.remove(webView);
        if (earlier != null) {
            for (ScriptHandler handler : earlier) {
                handler.remove();
            }
        }
        if (!AppServices.getSettings().getLocationSettings().isUserScriptEnabled()
                || !WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            return;
        }
        ScriptDao dao = AppServices.getInstance().getScriptDao();
        List<ScriptHandler> handlers = new ArrayList<>();
        // The list is stored before it is filled, so any handler added in the loop is tracked even
        // if a later script fails.
        attached.put(webView, handlers);
        for (ScriptEntry script : dao.getAll()) {
            if (!script.isEnabled()) {
                continue;
            }
            String code = dao.getCode(script.getId());
            if (code == null || code.isEmpty()) {
                continue;
            }
            StringBuilder source = new StringBuilder();
            // When the header does not parse, the code is used alone, with no required files.
            ParsedScript parsed = ParsedScript.parse(code, null);
            if (parsed != null) {
                for (String url : parsed.getRequires()) {
                    File file = dao.requireFile(url);
                    try {
                        source.append(read(file)).append('\n');
                    } catch (IOException ignored) {
                        // a require that was not downloaded is left out
                    }
                }
            }
            source.append(code);
            // The origin set "*" registers the script on every origin; the wrapper then limits it
            // to addresses that match the patterns.
            handlers.add(WebViewCompat.addDocumentStartJavaScript(webView,
                    wrap(source.toString(), dao.getPatterns(script.getId())), Collections.singleton("*")));
        }
    }

    static String read(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, n);
            }
        }
        return sb.toString();
    }

    /** The script inside a check of the page address against its patterns. */
    static String wrap(String code, List<String> patterns) {
        // A JSON array makes the regex strings valid, escaped JavaScript string literals.
        JSONArray regexes = new JSONArray();
        for (String pattern : patterns) {
            regexes.put(toRegex(pattern));
        }
        // The function body returns early unless some pattern matches location.href; an empty
        // pattern list matches nothing, so such a script never runs.
        return "(function(){var p=" + regexes + ",u=location.href;"
                + "if(!p.some(function(r){return new RegExp(r).test(u);}))return;\n"
                + code + "\n})();";
    }

    /** A match pattern ("*" wildcards, "<all_urls>", or /regex/) as a regular expression. */
    static String toRegex(String pattern) {
        if (pattern.equals("<all_urls>") || pattern.equals("*")) {
            return ".*";
        }
        // The length check keeps "/" and "//" from being read as slash-wrapped regexes.
        if (pattern.length() > 2 && pattern.startsWith("/") && pattern.endsWith("/")) {
            return pattern.substring(1, pattern.length() - 1);
        }
        StringBuilder regex = new StringBuilder("^");
        int start = 0;
        for (int i = pattern.indexOf('*'); i >= 0; i = pattern.indexOf('*', start)) {
            regex.append(escape(pattern.substring(start, i)));
            regex.append(".*");
            start = i + 1;
        }
        return regex.append(escape(pattern.substring(start))).append('$').toString();
    }

    private static String escape(String text) {
        // Puts a backslash before each regex metacharacter and before "/"; "$0" in the replacement
        // is the matched character.
        return text.replaceAll("[\\\\^$.|?+()\\[\\]{}/]", "\\\\$0");
    }
}
