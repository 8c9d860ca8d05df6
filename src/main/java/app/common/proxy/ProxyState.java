package app.common.proxy;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The proxy settings: on/off, the proxy URL, the rules, and whether the rules name the sites that
 * use the proxy (reverse bypass) or the ones that do not. Kept in the settings file (proxy_* keys);
 * every change marks the state dirty until clear().
 */
public class ProxyState {
    private final SharedPreferences prefs;
    private volatile boolean dirty;

    public ProxyState(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clear() {
        dirty = false;
    }

    public boolean isEnabled() {
        return prefs.getBoolean("proxy_enabled", false);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("proxy_enabled", enabled).apply();
        dirty = true;
    }

    public String getUrl() {
        return prefs.getString("proxy_url", "");
    }

    public void setUrl(String url) {
        prefs.edit().putString("proxy_url", url).apply();
        dirty = true;
    }

    /** A copy of the rules. */
    public Set<String> getRules() {
        return new HashSet<>(prefs.getStringSet("proxy_rules", new HashSet<>()));
    }

    public void addRule(String rule) {
        Set<String> rules = getRules();
        rules.add(rule);
        prefs.edit().putStringSet("proxy_rules", rules).apply();
        dirty = true;
    }

    public void removeRule(String rule) {
        Set<String> rules = getRules();
        rules.remove(rule);
        prefs.edit().putStringSet("proxy_rules", rules).apply();
        dirty = true;
    }

    /** True when the rules name the sites that go through the proxy. */
    public boolean isProxyMode() {
        return prefs.getBoolean("proxy_reverse_bypass", false);
    }

    public void setReverseBypass(boolean reverse) {
        prefs.edit().putBoolean("proxy_reverse_bypass", reverse).apply();
        dirty = true;
    }
}
