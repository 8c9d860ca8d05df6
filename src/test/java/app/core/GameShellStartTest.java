/*
 * Starts the shell activity under Robolectric and checks that it registers itself with the engine
 * wrapper and clears that on destroy. With the game extra in its intent, it also creates the web
 * view kept in EventLogger's static field. The tests reset that field so no web view leaks into
 * another test.
 */
package app.core;

import android.content.Intent;

import com.cocos.service.SDKWrapper;

import mark.via.Shell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The shell activity hands itself to the engine wrapper, and starts the game page when asked to. */
@RunWith(RobolectricTestRunner.class)
public class GameShellStartTest {

    @Test
    @SuppressWarnings("removal")
    public void theGameExtraStartsTheGamePage() {
        // A failed game start ends the process: turn that into a test failure.
        SecurityManager previous = System.getSecurityManager();
        // checkExit turns a process exit into a SecurityException that fails the test. The empty
        // checkPermission lets every other action through, including restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            startGame();
        } finally {
            // The previous manager is restored even when the start fails.
            System.setSecurityManager(previous);
        }
    }

    private void startGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shell.class).putExtra(Shell.EXTRA_GAME, true);
        // setup runs create, start and resume.
        ActivityController<Shell> controller = Robolectric.buildActivity(Shell.class, intent).setup();
        assertSame(controller.get(), SDKWrapper.shared().getActivity());
        assertNotNull(EventLogger.webView);
        assertSame(controller.get(), EventLogger.webView.getContext());
        controller.pause().stop().destroy();
        // Destroy must remove the activity from the wrapper.
        assertNull(SDKWrapper.shared().getActivity());
        EventLogger.webView = null;
    }

    @Test
    public void withoutTheExtraNoGamePageIsMade() {
        // The field is cleared first, so a web view left by another test can not mask one made
        // here.
        EventLogger.webView = null;
        ActivityController<Shell> controller = Robolectric.buildActivity(Shell.class).setup();
        assertSame(controller.get(), SDKWrapper.shared().getActivity());
        assertNull(EventLogger.webView);
        controller.destroy();
    }
}
