/*
 * Checks that ItemRepository stores DomainRule entries per host in a SQLite database and keeps
 * them after the helper is closed and reopened. Hosts are stored in lower case, and a subdomain is
 * matched to its parent host's rule.
 */
package app.core.data.site.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.core.data.site.DomainRule;
import app.data.repository.AppDatabaseHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemRepositoryTest {

    @Test
    public void rulesAreKeptPerSiteAndFoundForSubdomains() {
        Context context = RuntimeEnvironment.getApplication();
        // Deleting the file first means the test starts from an empty database even if an earlier
        // run left one behind.
        context.deleteDatabase("rules.db");
        AppDatabaseHelper helper = new AppDatabaseHelper(context, "rules.db");
        ItemRepository repository = new ItemRepository(helper);

        // getEntry returns a rule to fill in even for a host that has none; the rule is stored
        // only when put is called.
        DomainRule rule = repository.getEntry("Example.com");
        rule.setCustomized(true);
        rule.setJsAllowed(false);
        repository.put("Example.com", rule);
        DomainRule other = repository.getEntry("b.org");
        other.setLoadMode(3);
        repository.put("b.org", other);

        // A new helper and repository on the same file show that the rules were written to the
        // database and not only held in memory.
        helper.close();
        repository = new ItemRepository(new AppDatabaseHelper(context, "rules.db"));

        // Keys come back in insertion order, and the host stored as Example.com is listed in lower
        // case.
        assertEquals(Arrays.asList("example.com", "b.org"), repository.getKeys());
        DomainRule found = repository.findRule("m.example.com");
        assertTrue(found.isCustomized());
        assertFalse(found.isJsAllowed(true));
        assertFalse(found.hasImageSetting());
        assertEquals(3, repository.getRule("b.org").getLoadMode());
        // The call with the extra true argument returns null for the subdomain, unlike the
        // one-argument call above.
        assertNull(repository.findRule("m.example.com", true));
        // A host with no rule of its own and no matching parent gives null.
        assertNull(repository.findRule("none.net"));

        repository.removeEntry("b.org");
        assertEquals(1, repository.getKeys().size());
    }
}
