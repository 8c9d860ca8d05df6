/*
 * Plain unit tests, without Robolectric, of the site-list models: KeyNormalizer, DomainFilterState
 * with one mode per key, and EntryGroupSet with separate on and off lists.
 */
package app.filter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

import app.browser.ui.settings.model.KeyNormalizer;
import app.core.filter.ui.state.DomainFilterState;
import app.filter.ui.model.EntryGroupSet;

/** The rules the site lists rest on: how a typed site becomes a key, and the per-mode and on/off lists. */
public class SiteRulesTest {

    @Test
    public void typedSitesBecomeLowerCaseHosts() {
        // The text is trimmed, the scheme, path, query and fragment are dropped and the host
        // lowercased; a port is kept and null gives an empty string.
        assertEquals("www.a.com", KeyNormalizer.normalize("  HTTPS://Www.A.com/path?q=1#x "));
        assertEquals("b.com:8080", KeyNormalizer.normalize("b.com:8080/x"));
        assertEquals("", KeyNormalizer.normalize(null));
    }

    @Test
    public void aKeyHasOneModeAndLeavesWhenRemoved() {
        DomainFilterState state = new DomainFilterState();
        state.addAll(Arrays.asList("a.com", "b.com"), 2);
        // setMode returns true only on a change: a.com moves from mode 2 to 3, and the repeat
        // returns false.
        assertTrue(state.setMode("a.com", 3));
        assertFalse(state.setMode("a.com", 3));
        // No site, no key.
        assertFalse(state.setMode("", 3));
        assertEquals(Arrays.asList("b.com"), state.getKeys(2));
        assertEquals(3, state.getMode("a.com", 1));
        // A key with no mode gets the fallback passed in, 1 here.
        assertEquals(1, state.getMode("c.com", 1));
        assertTrue(state.remove("b.com"));
        // Removing a key twice returns false the second time.
        assertFalse(state.remove("b.com"));
        assertTrue(state.getKeys(2).isEmpty());
    }

    @Test
    public void aKeyIsOnOrOffNeverBoth() {
        EntryGroupSet set = new EntryGroupSet(Arrays.asList("off.com"), Arrays.asList("on.com"));
        // Allowing off.com moves it into the enabled list after on.com and empties the disabled
        // list.
        assertTrue(set.setAllowed("off.com", true));
        assertFalse(set.setAllowed("off.com", true));
        assertFalse(set.setAllowed("", true));
        assertEquals(Arrays.asList("on.com", "off.com"), set.getEnabledKeys());
        assertTrue(set.getDisabledKeys().isEmpty());
        // An unknown key answers with the fallback given.
        assertFalse(set.isAllowed("x.com", false));
        assertTrue(set.remove("on.com"));
        // After removal on.com answers with whichever fallback is passed.
        assertTrue(set.isAllowed("on.com", true));
        assertFalse(set.isAllowed("on.com", false));
    }
}
