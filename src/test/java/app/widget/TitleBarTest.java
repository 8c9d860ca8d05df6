/*
 * Checks that TitleBar orders its children as icon, text and close button, and that the close view
 * carries an accessibility description from a string resource.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The title bar shows the text it is given, between the icon and the close button. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void showsTitleBetweenIconAndClose() {
        // Wrapped with the app theme so the bar's views can be built outside an activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), mark.via.gp.R.style.app_theme);
        TitleBar bar = new TitleBar(context);
        bar.getTextView().setText("T");

        assertEquals("T", bar.getTextView().getText().toString());
        assertSame(bar.getIconView(), bar.getChildAt(0));
        assertSame(bar.getTextView(), bar.getChildAt(1));
        assertSame(bar.getCloseView(), bar.getChildAt(2));
        // The close view's content description must equal a fixed string resource.
        assertEquals(context.getString(0x7f1001da), bar.getCloseView().getContentDescription().toString());
    }
}
