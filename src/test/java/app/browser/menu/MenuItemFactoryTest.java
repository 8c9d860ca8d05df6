/*
 * Asks MenuItemFactory for single items on a themed context and for the default id set. Item 2
 * carries its id, a title from a string resource and an icon. Id 21 has no entry and comes back as
 * the empty placeholder with id 22, the id BrowserMenuAdapterTest binds as a hidden cell. The
 * default set has 34 ids and contains neither 21 nor 22.
 */
package app.browser.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import app.main.browser.items.BrowserMenuItem;

/** The menu item catalogue. */
@RunWith(RobolectricTestRunner.class)
public class MenuItemFactoryTest {

    @Test
    public void itemsCarryTheirTitlesAndTheDefaultSetHas34Ids() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), mark.via.gp.R.style.app_theme);

        BrowserMenuItem tabs = MenuItemFactory.createMenuItem(context, 2);
        assertEquals(2, tabs.getId());
        assertEquals(context.getString(0x7f100006), tabs.getTitle());
        assertNotNull(tabs.getIcon());
        assertEquals(context.getString(0x7f100242), MenuItemFactory.createMenuItem(context, 10).getTitle());
        // An id without a case (a stored id outside the catalogue) gives the empty placeholder.
        BrowserMenuItem placeholder = MenuItemFactory.createMenuItem(context, 21);
        // The placeholder does not keep the requested id: 21 in, 22 out.
        assertEquals(22, placeholder.getId());
        assertEquals("", placeholder.getTitle());

        Set<Integer> ids = MenuItemFactory.getDefaultItemIds();
        assertEquals(34, ids.size());
        // Neither the unknown id nor the placeholder id is among the defaults.
        assertFalse(ids.contains(21));
        assertFalse(ids.contains(22));
    }
}
