/*
 * Builds one menu cell with BrowserMenuAdapter on a themed context and binds two items to the same
 * holder. The first is a normal item whose title, two-line limit and top drawable are checked, and
 * the second is the empty placeholder with id 22, which hides the cell. The test also pins the
 * exact toString of BrowserMenuWrapper.
 */
package app.browser.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.common.ui.list.ListViewHolder;

/** The icon-over-text menu cell. */
@RunWith(RobolectricTestRunner.class)
public class BrowserMenuAdapterTest {

    @Test
    public void bindsTitleUnderIconAndHidesThePlaceholder() {
        // Themed so the cell layout can resolve theme attributes when inflated.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), mark.via.gp.R.style.app_theme);
        BrowserMenuAdapter adapter = new BrowserMenuAdapter();
        ListViewHolder holder = adapter.onCreateViewHolder(context, new FrameLayout(context));
        ColorDrawable icon = new ColorDrawable(0xff0000ff);
        BrowserMenuWrapper item = new BrowserMenuWrapper(5, icon, "A", true);

        adapter.onBindViewHolder(holder, item);
        TextView cell = (TextView) holder.itemView;
        assertEquals(View.VISIBLE, cell.getVisibility());
        assertEquals("A", cell.getText().toString());
        assertEquals(2, cell.getMaxLines());
        // Compound drawables are ordered left, top, right, bottom, so index 1 means the icon sits
        // above the text.
        assertSame(icon, cell.getCompoundDrawables()[1]);
        assertEquals("BrowserMenuWrapper{id=5, title='A', isAdded=true}", item.toString());

        // Rebinding the same holder with id 22, a null icon and an empty title switches the cell
        // to GONE, so binding sets visibility both ways.
        adapter.onBindViewHolder(holder, new BrowserMenuWrapper(22, null, "", false));
        assertEquals(View.GONE, cell.getVisibility());
    }
}
