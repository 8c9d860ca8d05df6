/*
 * Builds TabBar directly under the app theme. It checks the counter text and background alpha for
 * given counts, and that setting the same content again, or null, leaves the content area and
 * layout untouched.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bottom bar's counter and content area. */
@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    /**
     * Views are built in a context wrapped with the app theme, so theme attributes they read can
     * resolve without an activity.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), mark.via.gp.R.style.app_theme);

    @Test
    public void counterShowsCountOverLimitOrTabTotal() {
        TabBar bar = new TabBar(context);
        TextView counter = bar.findViewById(TabBar.counterId);

        // With a count and a limit the counter shows "count/limit"; for 3 of 10 the background
        // alpha is 0.15.
        bar.setCount(3, 10);
        assertEquals("3/10", counter.getText().toString());
        assertEquals(0.15f, bar.backgroundView.getAlpha(), 0.001f);

        // A negative first value shows the second value alone, at full alpha.
        bar.setCount(-1, 5);
        assertEquals("5", counter.getText().toString());
        assertEquals(1f, bar.backgroundView.getAlpha(), 0.001f);

        // A tab total of 120 is shown as ":)" rather than as the number.
        bar.setTabSize(120);
        assertEquals(":)", counter.getText().toString());
    }

    @Test
    public void sameContentAgainChangesNothing() {
        TabBar bar = new TabBar(context);
        View content = new View(context);
        bar.setContent(content);
        // Measuring and laying out clears the pending layout request, so the later
        // isLayoutRequested check sees only requests from the two setContent calls.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);

        bar.setContent(content);
        // Passing null does not remove the current content.
        bar.setContent(null);

        assertEquals(1, bar.contentLayout.getChildCount());
        assertSame(content, bar.contentLayout.getChildAt(0));
        assertFalse(bar.isLayoutRequested());
    }
}
