package app.filter.ui.model;

import java.util.ArrayList;
import java.util.List;

/** Sites with an on/off value: two ordered key lists (off first, on second); a key is in at most one. */
public class EntryGroupSet {
    private final List<String> disabledKeys;
    private final List<String> enabledKeys;

    public EntryGroupSet(List<String> negative, List<String> positive) {
        this.disabledKeys = new ArrayList<>(negative);
        this.enabledKeys = new ArrayList<>(positive);
    }

    public List<String> getDisabledKeys() {
        return disabledKeys;
    }

    public List<String> getDisabledSites() {
        return getDisabledKeys();
    }

    public List<String> getEnabledKeys() {
        return enabledKeys;
    }

    public List<String> getEnabledSites() {
        return getEnabledKeys();
    }

    /** The key's value, or def when the key has none. */
    public boolean isAllowed(String key, boolean def) {
        if (enabledKeys.contains(key)) {
            return true;
        }
        if (disabledKeys.contains(key)) {
            return false;
        }
        return def;
    }

    public boolean isSilentFor(String key, boolean def) {
        return isAllowed(key, def);
    }

    public boolean isEnabled(String key, boolean def) {
        return isAllowed(key, def);
    }

    /** Gives the key that value; false when it already had it or the key is empty (no site). */
    public boolean setAllowed(String key, boolean allowed) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        List<String> target = allowed ? enabledKeys : disabledKeys;
        if (target.contains(key)) {
            return false;
        }
        (allowed ? disabledKeys : enabledKeys).remove(key);
        target.add(key);
        return true;
    }

    public boolean canSet(String key, boolean allowed) {
        return setAllowed(key, allowed);
    }

    public boolean updateState(String key, boolean allowed) {
        return setAllowed(key, allowed);
    }

    public boolean add(String key, boolean allowed) {
        return setAllowed(key, allowed);
    }

    /** Takes the key out; false when it was in neither list. */
    public boolean remove(String key) {
        boolean a = enabledKeys.remove(key);
        boolean b = disabledKeys.remove(key);
        return a || b;
    }
}
