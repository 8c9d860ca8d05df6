/*
 * Checks ActionTitles.getActionTitle against the app's string resources for ids 0 and 14, and
 * checks that id 21 is rejected with IllegalArgumentException; fail() catches a call that returns
 * instead of throwing.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The title of a stored toolbar action. */
@RunWith(RobolectricTestRunner.class)
public class ActionTitlesTest {

    @Test
    public void storedActionsHaveTheirTitlesAndUnmappedIdsThrow() {
        Context context = RuntimeEnvironment.getApplication();
        // Both sides resolve through the same context, so the comparison holds in whatever locale
        // the test runs.
        assertEquals(context.getString(0x7f1001e1), ActionTitles.getActionTitle(context, 0));
        assertEquals(context.getString(0x7f100019), ActionTitles.getActionTitle(context, 14));
        try {
            ActionTitles.getActionTitle(context, 21);
            fail();
        } catch (IllegalArgumentException expected) {
            // 21 has no title
        }
    }
}
