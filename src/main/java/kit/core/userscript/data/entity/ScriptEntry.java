package kit.core.userscript.data.entity;

import java.util.ArrayList;
import java.util.List;

/** An installed user script as the list shows it. */
public class ScriptEntry {
    private final int id;
    private final String name;
    private final String version;
    private final String url;
    private final String homepage;
    private final String options;
    private final boolean reinstall;
    private boolean enabled;
    private List<String> patterns = new ArrayList<>();

    public ScriptEntry(int id, String name, String version, String url, String homepage, String options,
                       boolean enabled, boolean reinstall) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.url = url;
        this.homepage = homepage;
        this.options = options;
        this.enabled = enabled;
        this.reinstall = reinstall;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /** Where the script was installed from, or null. */
    public String getUrl() {
        return url;
    }

    public String getOrigin() {
        return getUrl();
    }

    public String getHomepage() {
        return homepage;
    }

    /** The stored options, kept across an edit. */
    public String getOptions() {
        return options;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** A file the script needs (@require) is missing: it must be installed again. */
    public boolean needsReinstall() {
        return reinstall;
    }

    public List<String> getPatterns() {
        return patterns;
    }

    public void setPatterns(List<String> patterns) {
        this.patterns = patterns == null ? new ArrayList<>() : patterns;
    }
}
