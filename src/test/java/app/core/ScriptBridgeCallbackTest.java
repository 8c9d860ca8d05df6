package app.core;

import com.cocos.lib.JsbBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The engine's calls reach the shell's handler; the shell's replies reach the script. */
@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeCallbackTest {

    private ShellTestSupport shell;

    @Before
    public void setUp() {
        shell = new ShellTestSupport();
    }

    @After
    public void tearDown() {
        shell.close();
    }

    @Test
    public void theApplicationRegistersTheHandlerWithTheBridge() {
        assertTrue(JsbBridge.getCallback() instanceof ScriptBridgeCallback);
    }

    @Test
    public void replyGoesToTheScriptUnderTheCallId() {
        new ScriptBridgeCallback().replyToScript("7", "any", "{\"code\":0}");
        assertEquals(1, shell.toScript.size());
        assertEquals("7", shell.toScript.get(0)[0]);
        assertEquals("{\"code\":0}", shell.toScript.get(0)[1]);
    }

    @Test
    public void callsWithoutAKnownActionGetNoReply() throws Exception {
        // The action key is hidden; a call naming some action that matches none is accepted and not answered.
        String actionKey = StringDecoder.decode(new byte[]{-83, -104, -91, -114, -108, -125, -86, -128, -82}, new byte[]{});
        ScriptBridgeCallback callback = new ScriptBridgeCallback();
        callback.onScript("1", new JSONObject().put(actionKey, "someAction").toString());
        callback.onScript("2", "");
        // A malformed call is caught, not thrown.
        callback.onScript("3", "{not json");
        assertTrue(shell.toScript.isEmpty());
    }
}
