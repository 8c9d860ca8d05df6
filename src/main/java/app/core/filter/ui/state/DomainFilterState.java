package app.core.filter.ui.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Sites with a mode 1..3, listed per mode in the order they were added. */
public class DomainFilterState {
    private final Map<String, Integer> modes = new LinkedHashMap<>();

    public DomainFilterState() {
    }

    public void addAll(List<String> keys, int mode) {
        for (String key : keys) {
            modes.put(key, mode);
        }
    }

    public void setKeys(List<String> keys, int mode) {
        addAll(keys, mode);
    }

    public void addGroup(List<String> keys, int mode) {
        addAll(keys, mode);
    }

    public List<String> getKeys(int mode) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Integer> e : modes.entrySet()) {
            if (e.getValue() == mode) {
                keys.add(e.getKey());
            }
        }
        return keys;
    }

    public List<String> getSites(int mode) {
        return getKeys(mode);
    }

    public List<String> getDomains(int mode) {
        return getKeys(mode);
    }

    public List<String> getGroup(int mode) {
        return getKeys(mode);
    }

    public int getMode(String key, int def) {
        Integer mode = modes.get(key);
        return mode != null ? mode : def;
    }

    public int getModeOf(String key, int def) {
        return getMode(key, def);
    }

    /** Gives the key that mode; false when it already had it or the key is empty (no site). */
    public boolean setMode(String key, int mode) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        Integer old = modes.get(key);
        if (old != null && old == mode) {
            return false;
        }
        modes.remove(key);
        modes.put(key, mode);
        return true;
    }

    public boolean canSet(String key, int mode) {
        return setMode(key, mode);
    }

    public boolean canSetMode(String key, int mode) {
        return setMode(key, mode);
    }

    /** Takes the key out; false when it was not there. */
    public boolean remove(String key) {
        return modes.remove(key) != null;
    }
}
