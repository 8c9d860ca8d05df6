/*
 * Runs the device-info and system helpers inside a Robolectric activity from ShellTestSupport, a
 * fresh one per test that is closed afterwards. Device facts come back as JSON text and are
 * compared with Build and the activity's configuration. The alert test clicks dialog buttons and
 * reads the reply that reaches the page.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device facts, system helpers and the alert with an answer. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAndSystemTest {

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
    public void deviceFacts() throws Exception {
        // This is the runner's SDK level, which the JSON below must repeat under "sdkInt".
        assertEquals(35, DeviceInfo.getSdkInt());
        JSONObject info = new JSONObject(DeviceInfo.getDeviceInfo());
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(35, info.getInt("sdkInt"));
        // The same device gives the same id.
        assertEquals(DeviceInfo.getDeviceId(), DeviceInfo.getDeviceId());
        // The telephony service name is hidden, so the defaults are answered.
        assertNotNull(new JSONObject(DeviceInfo.getTelephonyInfo(shell.activity)));
    }

    @Test
    public void installedAppsAndLocale() {
        assertTrue(SystemHelper.isAppInstalled(shell.activity.getPackageName()));
        assertFalse(SystemHelper.isAppInstalled("no.such.app"));
        // The language must match the first locale in the activity's configuration.
        assertEquals(shell.activity.getResources().getConfiguration().getLocales().get(0).getLanguage(),
                SystemHelper.getLanguage());
    }

    @Test
    public void alertAnswersZeroForOkAndMinusOneOtherwise() {
        SystemHelper.showAlertDialog("t", "m", "ok", "no");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog can not be dismissed without a button, so one of the two answers is always
        // sent.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reply is JSON quoted inside the page call, hence the escaped quotes. The positive
        // button answers code 0.
        assertTrue(shell.lastPageCall().contains("\\\"code\\\":0"));

        SystemHelper.showAlertDialog("t", "m", "ok", "no");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button answers code -1.
        assertTrue(shell.lastPageCall().contains("\\\"code\\\":-1"));
    }
}
