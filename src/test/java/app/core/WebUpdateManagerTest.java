/*
 * Checks that WebUpdateManager puts a WebView into the activity's view tree and loads a local
 * index file there without universal file access. It also checks that the page is reloaded only
 * when the last pause is old enough. For the length of each test, a replacement SecurityManager
 * turns a process exit into a SecurityException, and the manager that was in place before is put
 * back afterwards. The private lastPauseTime field is set by reflection, so the staleness check
 * can be driven without waiting.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cocos.service.SDKWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The local game page in a WebView, and its reload after a long pause. */
@RunWith(RobolectricTestRunner.class)
public class WebUpdateManagerTest {

    private Activity activity;
    /**
     * Saved so that tearDown can put back whatever manager was installed before, which may be
     * null.
     */
    private SecurityManager previous;

    @Before
    @SuppressWarnings("removal")
    public void setUp() {
        // WebUpdateManager ends the process on a failed start: turn that into a test failure.
        previous = System.getSecurityManager();
        // Throwing from checkExit makes an exit call fail the test instead of ending the JVM that
        // runs the tests.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // The empty override allows every other permission, including the one tearDown needs
            // to replace this manager; only exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKWrapper.shared().init(activity);
    }

    @After
    @SuppressWarnings("removal")
    public void tearDown() {
        // The manager is put back first, so an exception from onDestroy cannot leave exit blocked
        // for later tests.
        System.setSecurityManager(previous);
        SDKWrapper.shared().onDestroy(activity);
    }

    /**
     * Searches depth-first in child order, returns the first WebView it finds, and returns null
     * when the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * setAccessible bypasses the private modifier; setLong throws IllegalArgumentException if the
     * field is not a long.
     */
    private static void setPauseTime(WebUpdateManager manager, long time) throws Exception {
        Field field = WebUpdateManager.class.getDeclaredField("lastPauseTime");
        field.setAccessible(true);
        field.setLong(manager, time);
    }

    @Test
    public void loadsTheLocalIndexAndReloadsOnlyAfterTenMinutes() throws Exception {
        WebUpdateManager manager = WebUpdateManager.getInstance();
        manager.initialize(activity);
        WebView view = findWebView(activity.getWindow().getDecorView());
        assertNotNull(view);
        // The local page may read its own files, but no script in it reaches another origin.
        assertFalse(view.getSettings().getAllowUniversalAccessFromFileURLs());
        File index = new File(activity.getDir("", 0), "");
        // The loaded URL must equal the index file's canonical path, so symbolic links in the
        // directory path do not break the comparison.
        assertEquals(index.getCanonicalPath(), shadowOf(view).getLastLoadedUrl());

        // Taken as a baseline, so only reloads caused by the calls below are counted.
        int reloads = shadowOf(view).getReloadInvocations();
        // A pause five minutes ago is under the limit, so no reload; a pause eleven minutes ago is
        // over it, so one reload.
        setPauseTime(manager, System.currentTimeMillis() - 5 * 60 * 1000);
        manager.reloadIfStale();
        assertEquals(reloads, shadowOf(view).getReloadInvocations());
        setPauseTime(manager, System.currentTimeMillis() - 11 * 60 * 1000);
        manager.reloadIfStale();
        assertEquals(reloads + 1, shadowOf(view).getReloadInvocations());
        // Never paused counts as long ago.
        manager.reloadIfStale();
        // This reload happens without the field being set again, which shows the previous reload
        // left the pause time in its never-paused state.
        assertEquals(reloads + 2, shadowOf(view).getReloadInvocations());
        // recordPauseTime stores the current time, so the check straight after finds the page
        // fresh and the count stays at two extra reloads.
        manager.recordPauseTime();
        manager.reloadIfStale();
        assertEquals(reloads + 2, shadowOf(view).getReloadInvocations());
    }
}
