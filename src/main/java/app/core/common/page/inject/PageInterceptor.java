/*
 * attach removes the script it added to that web view before. When blocking is on and
 * document-start scripts are supported, it reads the lines of the enabled filter lists and the
 * custom filter. It sorts the parsed rules into CSS selectors and URL regexes and adds one script
 * built from both. That script hides elements with a stylesheet and uses a MutationObserver to
 * remove resource elements whose address matches a regex. The per-view handler map lets the next
 * attach replace the script.
 */
package app.core.common.page.inject;

import android.webkit.WebView;

import androidx.webkit.ScriptHandler;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import core.support.filter.FilterStore;
import core.support.filter.model.Subscription;
import core.support.filter.util.SubscriptionUtils;

/**
 * Ad block inside the page: while blocking is on, a document-start script hides the elements the
 * filter lists' element rules name and removes images, frames and scripts whose address a
 * request rule matches, before they load. Each attach replaces the script an earlier one added.
 */
public class PageInterceptor {
    private static final PageInterceptor INSTANCE = new PageInterceptor();
    private final Map<WebView, ScriptHandler> attached = new WeakHashMap<>();

    public static PageInterceptor getInstance() {
        return INSTANCE;
    }

    public void attach(WebView webView) {
        ScriptHandler earlier = attached.remove(webView);
        if (earlier != null) {
            earlier.remove();
        }
        SettingsStore settings = AppServices.getSettings();
        if (!settings.isBlockEnabled()
                || !WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            return;
        }
        List<String> selectors = new ArrayList<>();
        JSONArray patterns = new JSONArray();
        for (File file : listFiles(AppServices.getFilterStore(), settings)) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // exception rules (@@, #@#) only lift other rules; they block nothing
                    if (line.startsWith("@@") || line.contains("#@#")) {
                        continue;
                    }
                    // A String result is used as an element-hiding selector and a Pattern as a
                    // request regex; any other result, null included, is ignored.
                    Object rule = SubscriptionUtils.parseFilter(line);
                    if (rule instanceof String) {
                        selectors.add((String) rule);
                    } else if (rule instanceof Pattern) {
                        // Only the pattern source goes into the script, where JavaScript rebuilds
                        // it with new RegExp.
                        patterns.put(((Pattern) rule).pattern());
                    }
                }
            } catch (IOException ignored) {
                // an unreadable list blocks nothing
            }
        }
        // With no rule of either kind no script is added, so the map holds no entry for this view.
        if (selectors.isEmpty() && patterns.length() == 0) {
            return;
        }
        attached.put(webView, WebViewCompat.addDocumentStartJavaScript(webView, script(selectors, patterns),
                Collections.singleton("*")));
    }

    /** The enabled lists and, when it is on, the custom filter. */
    private static List<File> listFiles(FilterStore store, SettingsStore settings) {
        List<File> files = new ArrayList<>();
        for (Subscription subscription : store.getSubscriptions()) {
            if (subscription.isEnabled() && subscription.getPath() != null) {
                files.add(new File(subscription.getPath()));
            }
        }
        // The custom filter path is added whether or not its file exists; the isFile pass below
        // drops missing paths and directories.
        if (settings.getCustomFilter().isEnabled()) {
            files.add(new File(store.getCustomFilterPath()));
        }
        List<File> existing = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                existing.add(file);
            }
        }
        return existing;
    }

    static String script(List<String> selectors, JSONArray patterns) {
        StringBuilder css = new StringBuilder();
        // Each selector gets its own rule, so one selector the browser rejects voids only that
        // rule, not the whole stylesheet.
        for (String selector : selectors) {
            css.append(selector).append("{display:none!important}\n");
        }
        // JSONObject.quote makes the CSS a JavaScript string literal. Regexes that new RegExp
        // rejects are filtered out, and when none remain the observer never starts, though the
        // style still applies. check tests src or href only on IMG, IFRAME, SCRIPT, EMBED and
        // OBJECT elements, else walks the children, saving each next sibling before a removal
        // breaks the chain.
        return "(function(){var css=" + JSONObject.quote(css.toString()) + ";"
                + "if(css){var s=document.createElement('style');s.textContent=css;"
                + "(document.head||document.documentElement).appendChild(s);}"
                + "var p=" + patterns + ".map(function(r){try{return new RegExp(r);}catch(e){return null;}})"
                + ".filter(function(r){return r;});if(!p.length)return;"
                + "function check(n){if(n.nodeType!==1)return;var u=n.src||n.href;"
                + "if(u&&/^(IMG|IFRAME|SCRIPT|EMBED|OBJECT)$/.test(n.tagName)"
                + "&&p.some(function(r){return r.test(u);})){n.remove();return;}"
                + "for(var c=n.firstElementChild;c;){var x=c.nextElementSibling;check(c);c=x;}}"
                + "new MutationObserver(function(m){m.forEach(function(r){r.addedNodes.forEach(check);});})"
                + ".observe(document.documentElement,{childList:true,subtree:true});})();";
    }
}
