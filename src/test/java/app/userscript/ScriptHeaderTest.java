/*
 * Checks what ParsedScript.parse reads from a user-script metadata block: the fields, URL patterns
 * and required libraries it yields, when two scripts share an identity key, and when it returns
 * null instead of a script.
 */
package app.userscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import kit.core.userscript.data.entity.ParsedScript;

/** The metadata block rules the install and edit jobs rest on. */
public class ScriptHeaderTest {

    @Test
    public void headerGivesNameVersionPatternsAndRequires() {
        ParsedScript script = ParsedScript.parse("// ==UserScript==\n// @name  Tidy\n// @namespace n\n"
                + "// @version 1.2\n// @match https://a.com/*\n// @include *b.org*\n"
                + "// @require https://c.net/lib.js\n// ==/UserScript==\nrun();", "https://x/t.user.js");
        assertEquals("Tidy", script.getMeta().getName());
        assertEquals("1.2", script.getMeta().getVersion());
        // Values from @match and @include end up in one pattern list, in the order they appear in
        // the header.
        assertEquals("[https://a.com/*, *b.org*]", script.getPatterns().toString());
        assertEquals("[https://c.net/lib.js]", script.getRequires().toString());
        // Same name and namespace: the same script, whatever the version; another namespace is another.
        String code = ScriptListFragmentTest.script("Tidy", "9");
        // script() from the list test fixes the namespace at "t". Replacing "9" touches only the
        // version line, so equal keys show the key ignores the version.
        assertEquals(ParsedScript.parse(code, null).getKey(),
                ParsedScript.parse(code.replace("9", "10"), null).getKey());
        assertNotEquals(ParsedScript.parse(code, null).getKey(),
                ParsedScript.parse(code.replace("@namespace t", "@namespace u"), null).getKey());
    }

    @Test
    public void codeWithoutHeaderOrNameIsNotAScript() {
        // A file with no metadata block and a block without @name both parse to null, not to a
        // script with empty fields.
        assertNull(ParsedScript.parse("console.log(1);", null));
        assertNull(ParsedScript.parse("// ==UserScript==\n// @version 1\n// ==/UserScript==", null));
    }
}
