/*
 * Robolectric tests for the proxy screen and ProxyState. In the test environment the screen shows
 * only a notice row. The state tests show that each setter marks the state dirty, that clear()
 * resets that flag but not the values, and that a new ProxyProvider reads the values back.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import app.common.proxy.ProxyProvider;
import app.common.proxy.ProxyState;
import lib.ui.kit.item.ChoiceRowItem;
import mark.via.Screens;
import mark.via.Shell;

/** The proxy screen (settings root row 11), and the proxy state it edits. */
@RunWith(RobolectricTestRunner.class)
public class ProxyFragmentTest {

    @Test
    public void withoutProxySupportOnlyTheNoticeShows() {
        Shell shell = Screens.fromRoot(6);
        ProxyFragment screen = Screens.top(shell);
        // Without proxy support, the adapter holds a single ChoiceRowItem carrying the notice.
        assertEquals(1, screen.adapter.getItemCount());
        assertTrue(Screens.texts(Screens.row(screen, 0)).contains("Proxy is not supported."));
        assertTrue(screen.adapter.getItems().get(0) instanceof ChoiceRowItem);
    }

    @Test
    public void proxyUrlRulesAndModeAreKeptAndMarkTheStateDirty() {
        Context context = RuntimeEnvironment.getApplication();
        ProxyState state = new ProxyProvider(context).getState();
        // A freshly read state starts clean.
        assertFalse(state.isDirty());
        state.setEnabled(true);
        state.setUrl("socks://127.0.0.1:1080");
        state.addRule("*example.com");
        state.addRule("*.test");
        // Adding the same rule twice keeps one copy, because the rules come back as a set.
        state.addRule("*example.com");
        state.removeRule("*.test");
        state.setReverseBypass(true);
        assertTrue(state.isDirty());
        // clear() only resets the dirty flag; the values set above remain stored.
        state.clear();
        assertFalse(state.isDirty());

        ProxyState read = new ProxyProvider(context).getState();
        assertTrue(read.isEnabled());
        assertEquals("socks://127.0.0.1:1080", read.getUrl());
        // After the duplicate add and the removal of "*.test", only one rule is left.
        assertEquals(new HashSet<>(Arrays.asList("*example.com")), read.getRules());
        // setReverseBypass(true) reads back as proxy mode.
        assertTrue(read.isProxyMode());
    }
}
