/*
 * Checks that ToolTipPopup dismisses itself once a display time has passed, and at once when its
 * content is tapped. Each test builds a new activity and adds a Button to its content frame as the
 * anchor. show fetches the PopupWindow that was created, from the application's shadow, and
 * idleFor advances the main looper's virtual clock to fire the timed dismissal.
 */
package app.core;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tool tip shows under its anchor and hides after its time or on a tap. */
@RunWith(RobolectricTestRunner.class)
public class ToolTipPopupTest {

    private PopupWindow show(ToolTipPopup popup) {
        popup.show();
        // getLatestPopupWindow returns the last PopupWindow shown anywhere in the application, so
        // it has to be read straight after show.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ToolTipPopup popupOn(Activity activity) {
        Button anchor = new Button(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(anchor);
        return new ToolTipPopup("hint", anchor);
    }

    @Test
    public void hidesAfterItsDisplayTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindow window = show(popupOn(activity));
        assertTrue(window.isShowing());
        // 5000 ms of idling leaves the default popup showing, and 1001 ms more (6001 ms in total)
        // hides it, so the default time lies between those two values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(window.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertFalse(window.isShowing());

        ToolTipPopup shortOne = popupOn(activity);
        // With the display time set to 1000 ms, idling for 1001 ms is enough to hide it.
        shortOne.setDisplayDuration(1000);
        PopupWindow second = show(shortOne);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertFalse(second.isShowing());
    }

    @Test
    public void tapHidesAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindow window = show(popupOn(activity));
        // No looper idling is needed here; the click on the content view dismisses the popup
        // straight away.
        window.getContentView().performClick();
        assertFalse(window.isShowing());
    }
}
