/*
 * Exercises ToolbarView on its own: the secondary mode and its button description, the timed pulse
 * highlight, the swap of the connection icon, and the end spacer when an instant show follows an
 * animated hide. Time-based behaviour is driven by advancing the main looper.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The address toolbar's modes, pulse, connection icon and spacer. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarViewTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), mark.via.gp.R.style.app_theme);

    @Test
    public void secondaryModeShowsTheScanButton() {
        ToolbarView toolbar = new ToolbarView(context);
        // setMode(false, true) gives the secondary mode and sets editQueryView's content
        // description to a fixed string.
        toolbar.setMode(false, true);
        assertTrue(toolbar.isSecondaryMode());
        assertEquals(context.getString(0x7f100227), toolbar.editQueryView.getContentDescription().toString());

        // Unchanged modes leave the button as it is.
        toolbar.editQueryView.setContentDescription("x");
        // A repeated call with the same arguments does not rewrite the description, so the "x" set
        // by hand survives.
        toolbar.setMode(false, true);
        assertEquals("x", toolbar.editQueryView.getContentDescription().toString());
    }

    @Test
    public void pulseEndsAfterThreeSeconds() {
        // Unlike the other tests, this toolbar is placed in a started activity before it pulses.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToolbarView toolbar = new ToolbarView(activity);
        activity.setContentView(toolbar);
        toolbar.setPulsing(true);
        assertTrue(toolbar.isHighlighted());

        // Advancing the main looper by 3100 ms, just past three seconds, runs the delayed end of
        // the pulse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(toolbar.isHighlighted());
    }

    @Test
    public void secureConnectionChangesTheIcon() {
        ToolbarView toolbar = new ToolbarView(context);
        Drawable before = toolbar.iconView.getDrawable();
        // Only identity is checked: after the call the icon holds a different drawable object.
        toolbar.setSecureCnnection(true);
        assertNotSame(before, toolbar.iconView.getDrawable());
    }

    @Test
    public void instantShowAfterAnimatedHideIsFullyVisible() {
        ToolbarView toolbar = new ToolbarView(context);
        // The (true, true) call animates the spacer out; 500 ms of looper time lets the animation
        // finish with the view GONE.
        toolbar.setSpacerVisible(true, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, toolbar.endPadderView.getVisibility());

        // The (false, false) call shows the spacer at once and must undo what the hide animation
        // left behind: alpha back to 1 and offset back to 0.
        toolbar.setSpacerVisible(false, false);
        assertEquals(View.VISIBLE, toolbar.endPadderView.getVisibility());
        assertEquals(1f, toolbar.endPadderView.getAlpha(), 0.001f);
        assertEquals(0f, toolbar.endPadderView.getTranslationX(), 0.001f);
    }
}
