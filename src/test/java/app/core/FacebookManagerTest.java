/*
 * Drives the Facebook manager through the Facebook SDK under Robolectric. Login and share requests
 * start activities for result, their answers are fed back through onActivityResult, and the reply
 * sent to the script is read back from the shell. setUp clears the current access token and
 * initializes the singleton manager with a new shell activity. tearDown clears the token again, so
 * login state never carries over between tests. App events are checked in the SDK's list of logged
 * events.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Login and token queries, sharing, and app events through the Facebook SDK. */
@RunWith(RobolectricTestRunner.class)
public class FacebookManagerTest {

    private ShellTestSupport shell;
    private FacebookManager manager;

    @Before
    public void setUp() {
        shell = new ShellTestSupport();
        AccessToken.setCurrentAccessToken(null);
        manager = FacebookManager.getInstance();
        // The manager is a singleton, so debug is turned off before initialize in every test.
        manager.setDebug(false);
        manager.initialize(shell.activity);
    }

    @After
    public void tearDown() {
        AccessToken.setCurrentAccessToken(null);
        shell.close();
    }

    private int lastReplyCode() throws Exception {
        // Each script call is a String array whose second element is the JSON reply. The last
        // entry is the newest.
        return new JSONObject(shell.toScript.get(shell.toScript.size() - 1)[1]).getInt("code");
    }

    @Test
    public void loginSucceedsOrIsCancelled() throws Exception {
        assertFalse(manager.isLoggedIn());
        manager.loginWithReadPermissions();
        // Login must start an activity for result with the login action. Its request code is
        // reused to route the answer back.
        ShadowActivity.IntentForResult request = shadowOf(shell.activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, request.intent.getAction());

        Intent answer = new Intent().putExtra(LoginManager.EXTRA_TOKEN, "tok")
                .putExtra(LoginManager.EXTRA_USER_ID, "u1")
                .putExtra(LoginManager.EXTRA_EXPIRES, System.currentTimeMillis() + 3_600_000L);
        manager.getAccessToken().onActivityResult(request.requestCode, Activity.RESULT_OK, answer);
        assertEquals(0, lastReplyCode());
        assertTrue(manager.isLoggedIn());
        // The user id and token come back as JSON text, with the value inside a "data" object.
        assertEquals("u1", new JSONObject(manager.getUserId()).getJSONObject("data").getString(""));
        assertEquals("tok", new JSONObject(manager.getToken()).getJSONObject("data").getString(""));

        // A cancelled result with no intent answers -1.
        manager.getAccessToken().onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(-1, lastReplyCode());
    }

    @Test
    public void sharesALinkAndReportsThePost() throws Exception {
        manager.shareLink("http://localhost/page");
        ShadowActivity.IntentForResult request = shadowOf(shell.activity).getNextStartedActivityForResult();
        assertEquals(ShareDialog.ACTION_SHARE, request.intent.getAction());
        // The link travels as the intent's data.
        assertEquals("http://localhost/page", request.intent.getDataString());

        manager.getAccessToken().onActivityResult(request.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-9"));
        JSONObject reply = new JSONObject(shell.toScript.get(shell.toScript.size() - 1)[1]);
        // The post id from the share result reaches the script inside "data".
        assertEquals("post-9", reply.getJSONObject("data").getString(""));

        // A share request without the link starts nothing.
        manager.shareLinkFromJson(new CallParams());
        assertNull(shadowOf(shell.activity).getNextStartedActivityForResult());
    }

    @Test
    public void logsNamedEvents() {
        manager.logEvent(shell.activity, "level_up", "{\"n\":2}");
        manager.logEvent(shell.activity, "tutorial", "{}");
        List<Bundle> events = AppEventsLogger.getLoggedEvents();
        Bundle last = events.get(events.size() - 1);
        // Events are listed oldest first, so the last entry comes from the second call.
        assertEquals("tutorial", last.getString(AppEventsLogger.PARAM_EVENT_NAME));
        assertEquals("{}", last.getString(""));
        assertEquals("level_up", events.get(events.size() - 2).getString(AppEventsLogger.PARAM_EVENT_NAME));
        // The purchase event (hidden name "") needs its amount and currency under hidden keys: bad text is refused.
        try {
            manager.logEvent(shell.activity, "", "not json");
            fail();
        } catch (JsonException expected) {
        }
    }
}
