/*
 * Checks that SettingsStore values persist: each test writes through one store and reads through a
 * new one built on the same application context. Setters and getters with different names are
 * paired to show they reach the same stored value, for example setZoom and getTextZoom.
 * AppServices is initialised with the application before each test, and one assertion reads Prefs
 * directly. The last test shows DataStore keeps a separate set of values for each store name.
 */
package app.browser.data.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.browser.di.AppServices;
import app.core.data.prefs.Prefs;
import app.core.data.search.YahooEngine;
import app.core.data.settings.LocationSettings;
import lib.support.data.DataStore;

/**
 * A value one screen stores is read by another after the store is made again (a restart).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppServices.init(context);
    }

    @Test
    public void siteSettingsSurviveRestartUnderEveryName() {
        SettingsStore first = new SettingsStore(context);
        LocationSettings settings = first.getSiteSettings();
        // A fresh store reports JavaScript on by default.
        assertTrue(settings.isJavaScriptEnabled());
        settings.setPopupAsk(true);
        settings.setDomStorageMode(3);
        settings.setStrictMode(true);
        settings.setGlobalEnabled(false);
        // The changes above only touch the settings object; saving is what makes them visible to
        // another store.
        first.saveSiteSettings(settings);

        SettingsStore second = new SettingsStore(context);
        // Read back under other names: popupAsk stays popupAsk, DOM storage mode 3 comes back as
        // allowlist mode 3, strict mode as load-ask, the global flag false as JavaScript not
        // allowed, while images stay allowed.
        LocationSettings read = second.getWebConfig();
        assertTrue(read.isPopupAsk());
        assertEquals(3, read.getAllowlistMode());
        assertTrue(read.isLoadAsk());
        assertFalse(read.isJsAllowed());
        assertTrue(read.isImageAllowed());
    }

    @Test
    public void valuesSetUnderOneNameAreReadUnderAnother() {
        SettingsStore first = new SettingsStore(context);
        first.setZoom(150);
        first.setSelectedEngine(-8);
        first.setColor(0xff00ff00);
        first.setCustomText("hello");
        first.setHomePage("about:blank");
        // Pairs checked below: zoom 150 as text zoom, engine -8 as search engine, colour as
        // translate colour, custom text as current text, home page "about:blank" as home page type
        // 1, block flag as ad-block.
        first.setBlockEnabled(true);

        SettingsStore second = new SettingsStore(context);
        assertEquals(150, second.getTextZoom());
        assertEquals(-8, second.getSearchEngine());
        assertEquals(0xff00ff00, second.getTranslateColor());
        assertEquals("hello", second.getCurrentText());
        assertEquals(1, second.getHomePageType());
        // Selecting engine -8 also sets the engine id kept in Prefs and the search URL to that of
        // the engine class constructed on the next line.
        assertEquals("yh", Prefs.get().getEngineId());
        assertEquals(new YahooEngine().getSearchUrl(), second.getSearchUrl());
        assertTrue(second.getWebConfig().isAdBlockEnabled());
    }

    @Test
    public void dataStoreKeepsValuesPerName() {
        // The newline inside the value is kept, and the "app" store does not see a key written to
        // the "tabs" store.
        new DataStore(context, "tabs").putString("urls", "a\nb");
        assertEquals("a\nb", new DataStore(context, "tabs").getString("urls", null));
        assertEquals(null, new DataStore(context, "app").getString("urls", null));
    }
}
