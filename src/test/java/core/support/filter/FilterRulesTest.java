/*
 * Checks the filter-list code the ad-block screens rely on. SubscriptionUtils.parseFilter turns
 * one line into a CSS selector, a regex Pattern or null. update reads a list file's header into
 * its Subscription, loadDefaults supplies the built-in lists, and FilterStore.reload counts rules
 * only from enabled lists. Each list file is written into the app's cache or files directory
 * before the code under test reads it.
 */
package core.support.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;

import app.browser.di.AppServices;
import core.support.filter.model.Subscription;
import core.support.filter.util.SubscriptionLoader;
import core.support.filter.util.SubscriptionUtils;

/** The rules the ad-block screens rest on: filter lines, list headers, built-in lists, rule counts. */
@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {

    @Test
    public void filterLinesAreParsedOrRejected() {
        // An element-hiding line returns the selector after "##" and drops the domain list.
        assertEquals(".ad", SubscriptionUtils.parseFilter("a.com##.ad"));
        // An exception line with "#@#" returns its selector the same way, here "#banner".
        assertEquals("#banner", SubscriptionUtils.parseFilter("a.com,b.com#@##banner"));
        Pattern request = (Pattern) SubscriptionUtils.parseFilter("||ads.example^$third-party");
        // The "||" anchor ties the match to a host: a subdomain of ads.example matches, but the
        // same text inside another host's path does not, and "$third-party" does not stop the
        // match.
        assertTrue(request.matcher("https://cdn.ads.example/x.js").find());
        assertFalse(request.matcher("https://example.org/ads.example.html").find());
        assertNotNull(SubscriptionUtils.parseFilter("@@||good.example^"));
        // Comments, headers, empty selectors and broken options are no rules.
        assertNull(SubscriptionUtils.parseFilter("! comment"));
        assertNull(SubscriptionUtils.parseFilter("[Adblock Plus 2.0]"));
        assertNull(SubscriptionUtils.parseFilter("a##"));
        // "$" followed by nothing is a broken option list, so the line is dropped.
        assertNull(SubscriptionUtils.parseFilter("/ad$"));
    }

    @Test
    public void theTitleComesFromTheListHeader() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "l.txt");
        Files.write(file.toPath(), "[Adblock Plus 2.0]\n! Title: My list\n! Expires: 4 days\na##.b\n"
                .getBytes(StandardCharsets.UTF_8));
        Subscription s = new Subscription();
        s.setPath(file.getPath());
        // update reads the file at the subscription's path and takes the title from the "! Title:"
        // line in its header.
        SubscriptionUtils.update(s);
        assertEquals("My list", s.getTitle());

        // A list whose rules start before any title keeps the old one.
        Files.write(file.toPath(), "a##.b\n! Title: Late\n".getBytes(StandardCharsets.UTF_8));
        s.setTitle("Old");
        SubscriptionUtils.update(s);
        assertEquals("Old", s.getTitle());
    }

    @Test
    public void builtInListsHaveTitlesUrlsAndOwnFiles() {
        // Called with "/f" and 0, it yields at least two built-in lists, and the first two have
        // different file paths.
        List<Subscription> defaults = SubscriptionLoader.loadDefaults("/f", 0);
        assertTrue(defaults.size() >= 2);
        assertFalse(defaults.get(0).getPath().equals(defaults.get(1).getPath()));
        for (Subscription s : defaults) {
            assertTrue(s.getUrl().startsWith("https://"));
            assertFalse(s.getTitle().isEmpty());
        }
    }

    @Test
    public void reloadCountsTheRulesOfEnabledListsOnly() throws Exception {
        FilterStore store = AppServices.getFilterStore();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File a = new File(dir, "a.txt");
        File b = new File(dir, "b.txt");
        // a.txt yields two rules, "a.com##.x" and "||b.example^": the title line is a comment and
        // "broken##" has an empty selector.
        Files.write(a.toPath(), "! Title: A\na.com##.x\n||b.example^\nbroken##\n".getBytes(StandardCharsets.UTF_8));
        Files.write(b.toPath(), "c.com##.y\n".getBytes(StandardCharsets.UTF_8));
        Subscription on = new Subscription();
        on.setUrl("http://localhost/a.txt");
        on.setPath(a.getPath());
        on.setEnabled(true);
        Subscription off = new Subscription();
        off.setUrl("http://localhost/b.txt");
        off.setPath(b.getPath());
        // The one rule in b.txt goes uncounted because this list is disabled.
        off.setEnabled(false);
        store.saveSubscriptions(java.util.Arrays.asList(on, off));
        store.reload();
        // Count 2 = 2 rules from a.txt + 0 from the disabled b.txt, while both lists stay saved.
        assertEquals(2, AppServices.getSettings().getRecordCount());
        assertEquals(2, store.getSubscriptions().size());
    }
}
