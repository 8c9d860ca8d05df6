/*
 * Reads a user script's text once, in parse, which finds the metadata block between the start and
 * end markers and fills a Meta from its "// @key value" lines. parse returns null when there is no
 * complete block or no non-empty name, so every ParsedScript has a name. The code and source URL
 * are fixed after that; only enabled and options can change. ScriptDao reads the getters to build
 * its table rows.
 */
package kit.core.userscript.data.entity;

import java.util.ArrayList;
import java.util.List;

/** A user script read from its code: the "// ==UserScript==" metadata block and the code. */
public class ParsedScript {
    private static final String START = "// ==UserScript==";
    private static final String END = "// ==/UserScript==";

    private final String code;
    private final String sourceUrl;
    private final Meta meta;
    /**
     * New scripts start enabled; options stay null until setOptions is called.
     */
    private boolean enabled = true;
    private String options;

    private ParsedScript(String code, String sourceUrl, Meta meta) {
        this.code = code;
        this.sourceUrl = sourceUrl;
        this.meta = meta;
    }

    /** The metadata of a user script. */
    public static class Meta {
        String name;
        String namespace;
        String version;
        String homepage;
        final List<String> patterns = new ArrayList<>();
        final List<String> requires = new ArrayList<>();

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }
    }

    /** The script, or null when the code has no metadata block with a name. */
    public static ParsedScript parse(String code, String sourceUrlOrNull) {
        if (code == null) {
            return null;
        }
        int start = code.indexOf(START);
        // END is searched for from START onwards, so an end marker placed before the block does
        // not count; a missing START gives -1 and thus null.
        int end = start < 0 ? -1 : code.indexOf(END, start);
        if (end < 0) {
            return null;
        }
        Meta meta = new Meta();
        // Only the text between the markers is read; lines are split on newline, and trim removes
        // any carriage return.
        for (String line : code.substring(start + START.length(), end).split("\n")) {
            line = line.trim();
            if (!line.startsWith("//")) {
                continue;
            }
            line = line.substring(2).trim();
            if (!line.startsWith("@")) {
                continue;
            }
            // Example: "// @version  1.2" becomes "@version  1.2", with key "version" and value
            // "1.2"; a bare "@grant" has no space, so the key is "grant" and the value "".
            int space = indexOfSpace(line);
            String key = space < 0 ? line.substring(1) : line.substring(1, space);
            String value = space < 0 ? "" : line.substring(space).trim();
            switch (key) {
                case "name":
                    // The first @name wins even when empty: a leading bare "@name" leaves the name
                    // "" and parse returns null, even if a later @name has text.
                    if (meta.name == null) {
                        meta.name = value;
                    }
                    break;
                case "namespace":
                    meta.namespace = value;
                    break;
                case "version":
                    // An empty @version is stored as null; for namespace, version and homepage,
                    // later lines overwrite earlier ones.
                    meta.version = value.isEmpty() ? null : value;
                    break;
                case "homepage":
                case "homepageURL":
                    meta.homepage = value;
                    break;
                case "match":
                case "include":
                    // @match and @include share one list in file order; empty values are dropped.
                    if (!value.isEmpty()) {
                        meta.patterns.add(value);
                    }
                    break;
                case "require":
                    if (!value.isEmpty()) {
                        meta.requires.add(value);
                    }
                    break;
                default:
                    break;
            }
        }
        if (meta.name == null || meta.name.isEmpty()) {
            return null;
        }
        return new ParsedScript(code, sourceUrlOrNull, meta);
    }

    private static int indexOfSpace(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.isWhitespace(s.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Namespace and name: what tells one script from another. */
    public String getKey() {
        // Example: namespace "ns" and name "A" give "ns:A", and no namespace gives ":A". ScriptDao
        // stores this in its key column and findByKey looks it up.
        return (meta.namespace == null ? "" : meta.namespace) + ":" + meta.name;
    }

    public Meta getMeta() {
        return meta;
    }

    public String getCode() {
        return code;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getHomepage() {
        return meta.homepage;
    }

    public List<String> getPatterns() {
        // The live list is returned, so changes made through it change the parsed metadata.
        return meta.patterns;
    }

    public List<String> getRequires() {
        return meta.requires;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
