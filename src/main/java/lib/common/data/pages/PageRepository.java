package lib.common.data.pages;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kit.core.userscript.data.ScriptDao;
import kit.core.userscript.data.entity.ScriptEntry;
import lib.common.data.pages.model.PageItem;

/** The user scripts seen from a page: the ones whose @match/@include patterns take its URL. */
public class PageRepository {
    private final ScriptDao scripts;

    public PageRepository(ScriptDao scripts) {
        this.scripts = scripts;
    }

    /** The scripts that run on the URL (checked = enabled); null for a null URL. */
    public List<PageItem> getByUrl(String url) {
        if (url == null) {
            return null;
        }
        List<PageItem> items = new ArrayList<>();
        for (ScriptEntry script : scripts.getAll()) {
            for (String pattern : scripts.getPatterns(script.getId())) {
                if (matches(pattern, url)) {
                    items.add(new PageItem(script.getId(), script.getName(), script.isEnabled()));
                    break;
                }
            }
        }
        return items;
    }

    public void setChecked(int id, boolean checked) {
        scripts.setEnabled(id, checked);
    }

    /** The script's name, or null. */
    public String getName(int id) {
        ScriptEntry script = scripts.getById(id);
        return script == null ? null : script.getName();
    }

    /**
     * "&lt;all_urls&gt;", a /regular expression/, or a glob where "*" stands for any text (a
     * match pattern "*://*.host/path" is read the same way, "*." also taking the bare host).
     */
    static boolean matches(String pattern, String url) {
        if (pattern.equals("<all_urls>") || pattern.equals("*")) {
            return true;
        }
        try {
            if (pattern.length() > 2 && pattern.startsWith("/") && pattern.endsWith("/")) {
                return Pattern.compile(pattern.substring(1, pattern.length() - 1)).matcher(url).find();
            }
            StringBuilder regex = new StringBuilder();
            for (int i = 0; i < pattern.length(); i++) {
                char ch = pattern.charAt(i);
                if (ch == '*') {
                    if (pattern.startsWith("*.", i) && i > 0 && pattern.charAt(i - 1) == '/') {
                        regex.append("([^/]*\\.)?");
                        i++;
                    } else {
                        regex.append(".*");
                    }
                } else {
                    regex.append(Pattern.quote(String.valueOf(ch)));
                }
            }
            return Pattern.compile(regex.toString()).matcher(url).matches();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }
}
