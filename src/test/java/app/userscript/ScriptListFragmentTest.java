/*
 * Drives the user-script list through Shell against the real script store and a local HTTP server.
 * Each test opens the list with a fragment result, then shows, installs, deletes or edits scripts
 * and checks both the adapter rows and the stored records. setUp stores two scripts, and only one
 * of them has a download URL, which is what makes the update-interval row appear. Background work
 * is awaited by polling while idling the main looper. The script() helper also feeds
 * ScriptHeaderTest.
 */
package app.userscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.browser.di.AppServices;
import kit.core.userscript.data.ScriptDao;
import kit.core.userscript.data.entity.ParsedScript;
import mark.via.Shell;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The user-script list Shell opens on a long press of menu item 27. */
@RunWith(RobolectricTestRunner.class)
public class ScriptListFragmentTest {
    /**
     * Serves the download URL of script "Two" and the install in the URL test; each test gets its
     * own server, which tearDown shuts down.
     */
    private MockWebServer server;
    private ScriptDao dao;

    /**
     * Builds a minimal valid header with the namespace fixed at "t", so two scripts made here
     * differ in identity only by name; the version is free text.
     */
    static String script(String name, String version) {
        return "// ==UserScript==\n// @name " + name + "\n// @namespace t\n// @version " + version
                + "\n// @match https://*/*\n// ==/UserScript==\nconsole.log(1);\n";
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Binding to loopback with port 0 lets the system pick a free port; server.url() later
        // yields the actual address.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        dao = AppServices.getInstance(RuntimeEnvironment.getApplication()).getScriptDao();
        // "One" has no URL and "Two" has one, so the list gains its update-interval row.
        dao.insert(ParsedScript.parse(script("One", "1.0"), null));
        dao.insert(ParsedScript.parse(script("Two", "2.0"), server.url("/two.user.js").toString()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each time so
     * posted UI work runs. On timeout or interruption it returns quietly and leaves the next
     * assertion to fail.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        // One last idle runs whatever was posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the list the way the menu does: a "menu_result" fragment result with id 27 and flags
     * 2, which the BrowserWebViewClientTest comments describe as a long press of cell 27.
     */
    static ScriptListFragment open() {
        // Set before the activity is built, so Shell starts with the agreement already in this
        // state.
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        Bundle result = new Bundle();
        result.putInt("id", 27);
        result.putInt("flags", 2);
        shell.getSupportFragmentManager().setFragmentResult("menu_result", result);
        // The fragment transaction and the script load are both asynchronous. That is why there
        // are two waits: first for a fragment in the content container, then for a non-empty
        // script list.
        await(() -> shell.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        ScriptListFragment page = (ScriptListFragment)
                shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        await(() -> page.scripts != null && !page.scripts.isEmpty());
        return page;
    }

    static void fill(AlertDialog dialog, String text) {
        // Assumes the dialog holds an EditText; find returns null otherwise, and setText would
        // then throw.
        EditText field = find(dialog.getWindow().getDecorView());
        field.setText(text);
    }

    /**
     * Depth-first search of the view tree that returns the first EditText it meets, or null when
     * there is none.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click runs the handlers the click posted before the test looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsSwitchIntervalHeaderAndRows() {
        ScriptListFragment page = open();
        // switch, update interval (a script has a URL), header, two rows
        assertEquals(5, page.adapter.getItems().size());
        assertEquals("One", ((ScriptItem) page.adapter.getItems().get(4)).getScript().getName());

        // Seven days are stored in milliseconds.
        page.showUpdateIntervalDialog(null, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 stands for seven days: 7 × 86,400,000 ms = 604,800,000 ms.
        shadowOf(dialog).clickOnItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(604800000L, AppServices.getSettings().getUpdateInterval("scripts"));
    }

    @Test
    public void installFromUrlAddsTheScriptAndBadUrlIsRefused() {
        // Enqueued before open(); the queued body answers the next request the local server
        // receives.
        server.enqueue(new MockResponse().setBody(script("Three", "3.0")));
        ScriptListFragment page = open();

        page.showUrlDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // "abc" is no URL, so the dialog refuses it with a toast and no download starts.
        fill(dialog, "abc");
        ok(dialog);
        assertEquals(page.getString(0x7f10031c), ShadowToast.getTextOfLatestToast());

        page.showUrlDialog();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        fill(dialog, server.url("/three.user.js").toString());
        ok(dialog);
        // After the download, a confirmation dialog with a fixed title appears. The wait ends once
        // it is the latest dialog, and ok() then accepts it.
        await(() -> page.getString(0x7f1002e8).equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ok(ShadowAlertDialog.getLatestAlertDialog());
        await(() -> page.scripts.size() == 3);
        // The newly installed script heads the list.
        assertEquals("Three", page.scripts.get(0).getName());
        assertEquals(page.getString(0x7f1002fd, "Three"),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Keys depend on name and namespace only, so parsing the same code without a URL finds the
        // stored record.
        assertNotNull(dao.findByKey(ParsedScript.parse(script("Three", "3.0"), null).getKey()));
    }

    @Test
    public void deleteRemovesTheRowAndTheScript() {
        ScriptListFragment page = open();
        // The row order is not assumed; the index of "Two" is looked up by name.
        int index = "Two".equals(page.scripts.get(0).getName()) ? 0 : 1;
        int id = page.scripts.get(index).getId();
        page.confirmDelete(index, page.scripts.get(index));
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("One", page.scripts.get(0).getName());
        assertNull(dao.getById(id));
        // No script left with a URL: switch, header and one row, no update interval.
        assertEquals(3, page.adapter.getItems().size());
    }

    @Test
    public void editorSavesAValidHeaderAndRefusesABadOne() {
        ScriptListFragment page = open();
        int index = "One".equals(page.scripts.get(0).getName()) ? 0 : 1;
        int id = page.scripts.get(index).getId();
        // The editor replaces the list in the parent's content container. The test then waits for
        // codeEditor to become enabled before reading its text.
        page.openEditor(id);
        await(() -> page.getParentFragmentManager().findFragmentById(android.R.id.content) instanceof UserScriptEditorFragment);
        UserScriptEditorFragment editor = (UserScriptEditorFragment)
                page.getParentFragmentManager().findFragmentById(android.R.id.content);
        await(() -> editor.codeEditor.isEnabled());
        assertTrue(editor.codeEditor.getText().toString().contains("@name One"));

        // No metadata block: the header dialog, nothing stored.
        editor.codeEditor.setText("console.log(2);");
        // Code without a metadata block is not saved on close; a header dialog comes up instead.
        UserScriptEditorFragment.requestClose(editor, false);
        assertEquals(page.getString(0x7f1002d7),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The name and namespace are unchanged, so saving updates the record with this id rather
        // than adding a second script.
        editor.codeEditor.setText(script("One", "1.1"));
        UserScriptEditorFragment.requestClose(editor, false);
        // The lambda captures index; it stays valid because the edit leaves the number of rows
        // unchanged.
        await(() -> "1.1".equals(page.scripts.get(index).getVersion()));
        assertEquals("1.1", dao.getById(id).getVersion());
        // After a successful save the editor closes and the list is back in the container.
        assertTrue(page.getParentFragmentManager().findFragmentById(android.R.id.content) instanceof ScriptListFragment);
    }
}
