/*
 * Checks two static helpers of SearchEngines: which numeric engine codes count as custom, and
 * reading the typed query back out of a result URL by matching it against a template in which %@
 * marks the query.
 */
package app.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which engine codes are custom, and the query read back from a result page. */
@RunWith(RobolectricTestRunner.class)
public class SearchEnginesTest {

    @Test
    public void customCodesAndQueryExtraction() {
        // Codes -999 and 3 are custom while -11 is not.
        assertTrue(SearchEngines.isCustomEngine(-999));
        assertTrue(SearchEngines.isCustomEngine(3));
        assertFalse(SearchEngines.isCustomEngine(-11));

        String template = "https://www.google.com/search?q=%@";
        // The plus decodes to a space, and the trailing &aq=1 parameter is not part of the query.
        assertEquals("hello world",
                SearchEngines.extractQuery("https://www.google.com/search?q=hello+world&aq=1", template));
        // An address on another host than the template's gives null.
        assertNull(SearchEngines.extractQuery("https://www.bing.com/search?q=hello", template));
    }
}
