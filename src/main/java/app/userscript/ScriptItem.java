/*
 * Immutable pair of a stored script entry and the global user-script switch state captured when
 * the list was built.
 */
package app.userscript;

import kit.core.userscript.data.entity.ScriptEntry;

public class ScriptItem {
    public final ScriptEntry script;

    public final boolean enabled;

    public ScriptItem(ScriptEntry script, boolean enabled) {
        this.script = script;
        this.enabled = enabled;
    }

    public ScriptEntry getScript() {
        return script;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
