/*
 * Runs the sync account page against a local SyncServer that is started before and stopped after
 * each test. start() writes that server's base URL under api_base_0 before any screen reads it.
 * openPage navigates to the host that shows either the account page or the filter page. Other
 * helpers find rows by item id, find the added login child fragment, accept the latest dialog and
 * fill the delete-account password dialog. Server replies arrive asynchronously, so waitFor keeps
 * idling until a condition holds. The tests cover login checks, upload, download, deletion, the
 * host's page switch and a change of server.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.browser.common.util.BackupIo;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.links.TextHashUtils;
import lib.ui.kit.list.ListItem;
import mark.via.Screens;
import mark.via.Shell;
import sync.server.SyncServer;

/** The sync account page (general list row 26, page 0) against the sync server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncAccountFragmentTest {
    /**
     * A minimal bookmark file with one link; String.format fills in the URL first, then the title.
     */
    private static final String BOOKMARKS = "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<DL><p>\n"
            + "<DT><A HREF=\"%s\">%s</A>\n</DL><p>\n";

    /**
     * JUnit builds a new instance for each test, so every test gets its own server and its
     * accounts.
     */
    private final SyncServer server = new SyncServer();

    @Before
    public void startServer() throws Exception {
        // The server must be running before start() stores its getBaseUrl value.
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Idles up to 400 times and stops early once the condition holds; the final assert fails the
     * test if it never did, so every wait is bounded.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Screens.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Shell started with the sync server's address as the setting of server 0. */
    Shell start() {
        Shell shell = Screens.start();
        // commit writes synchronously, so the address is in place before the page is opened.
        shell.getSharedPreferences(SettingsStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("api_base_0", server.getBaseUrl()).commit();
        return shell;
    }

    /** Menu item 31 opens the general list, its row 26 the sync/filter host; the page shown. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openPage(Shell shell) {
        Screens.menu(shell, 31, 1);
        BackupFragment gen = Screens.top(shell);
        Screens.click(gen, gen.listAdapter.findPosition(26));
        TabsFragment tabs = Screens.top(shell);
        // The host keeps its current page in one container. The unchecked cast lets callers assign
        // the page to the type they expect, and a mismatch throws a ClassCastException at that
        // assignment.
        return (T) tabs.getChildFragmentManager().findFragmentById(TabsFragment.containerId);
    }

    static int position(SyncAccountFragment page, int id) {
        // Returns the index of the first item with the given id, or -1 when there is none.
        List<ListItem> items = page.items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    static LoginFragment login(SyncAccountFragment page) {
        // Only added fragments count, so null means no login form is open.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof LoginFragment && f.isAdded()) {
                return (LoginFragment) f;
            }
        }
        return null;
    }

    static void positive() {
        // Clicks the positive button of whichever dialog was shown last, then idles so its
        // handler's effects are applied.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** Row 6 asks the password before the account is deleted. */
    static void deleteWith(SyncAccountFragment page, String password) {
        Screens.click(page, position(page, 6));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Screens.find(dialog.getWindow().getDecorView(), EditText.class)).setText(password);
        positive();
    }

    @Test
    public void loginMakesTheAccountAndOnlyATickedAgreementSends() {
        Shell shell = start();
        SyncAccountFragment page = openPage(shell);
        // While logged out, the item with id 1 is the first row.
        assertEquals(0, position(page, 1));
        // Tapping row 0 while logged out opens the login form as a child of the page.
        Screens.click(page, 0);
        LoginFragment login = login(page);
        assertNotNull(login);

        // The agreement is not ticked: its text is shown, nothing is sent.
        login.nameInput.setText("alice");
        login.passwordInput.setText("secret");
        login.requireView().findViewById(com.cocos.service.R.id.button_right).performClick();
        Screens.idle();
        // Without a ticked agreement, the message shown is the agreement's own text.
        assertEquals(login.agreeText.getText().toString(), Screens.lastMessage());
        assertNull(server.getAccount("alice"));

        // An empty name is focused, nothing is sent.
        login.agreeCheckBox.setChecked(true);
        login.nameInput.setText("");
        login.requireView().findViewById(com.cocos.service.R.id.button_right).performClick();
        Screens.idle();
        // With an empty name the form stays open.
        assertTrue(login.isAdded());

        login.nameInput.setText("alice");
        login.requireView().findViewById(com.cocos.service.R.id.button_right).performClick();
        // Success arrives asynchronously: the name is new, so the server registers it and the
        // client is then logged in.
        waitFor(() -> new SettingsStore(shell).isLoggedIn());
        assertNull(login(page));
        assertEquals("Registered and logged in", ShadowToast.getTextOfLatestToast());
        // The server holds the TextHashUtils.hash of the password, not the typed text.
        assertEquals(TextHashUtils.hash("secret"), server.getAccount("alice").password);
        // After login, the first row shows the account name.
        assertEquals("alice", page.items.get(0).getTitle());

        // A wrong password on the next login is refused.
        Screens.click(page, 0);
        // While logged in, row 0 asks before logging out, and accepting clears the logged-in flag.
        positive();
        assertFalse(new SettingsStore(shell).isLoggedIn());
        Screens.click(page, 0);
        LoginFragment again = login(page);
        // The reopened form is prefilled with the last account name.
        assertEquals("alice", again.nameInput.getText().toString());
        again.passwordInput.setText("other");
        again.agreeCheckBox.setChecked(true);
        again.requireView().findViewById(com.cocos.service.R.id.button_right).performClick();
        // The wait keys on the toast text because the refusal arrives asynchronously.
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new SettingsStore(shell).isLoggedIn());

        // Cancel closes the form.
        Screens.click(page, 0);
        login(page).requireView().findViewById(com.cocos.service.R.id.button_left).performClick();
        Screens.idle();
        assertNull(login(page));
    }

    @Test
    public void uploadDownloadAndDeleteTheAccount() {
        Shell shell = start();
        // The client stores the same hash as the server, as a real login would.
        String hash = TextHashUtils.hash("secret");
        server.putAccount("bob", hash, String.format(BOOKMARKS, "https://sync.example/", "Synced"));
        SettingsStore settings = new SettingsStore(shell);
        settings.setUserName("bob");
        settings.setPassword(hash);
        settings.setLoggedIn(true);
        // Imports a local bookmark that differs from the server's, so each direction of sync can
        // be told apart.
        AppServices.getBookmarkDataSource().importAll(
                BackupIo.parseText(String.format(BOOKMARKS, "https://local.example/", "Local")));
        SyncAccountFragment page = openPage(shell);

        // Upload: the local bookmarks replace the server's text.
        Screens.click(page, position(page, 5));
        positive();
        waitFor(() -> "Upload finished".equals(Screens.lastMessage()));
        assertTrue(server.getAccount("bob").bookmark.contains("https://local.example/"));

        // Download: the server's bookmarks are added here.
        server.getAccount("bob").bookmark = String.format(BOOKMARKS, "https://sync.example/", "Synced");
        // The row with id 4 downloads after confirmation; the wait is for the remote link to
        // appear locally.
        Screens.click(page, position(page, 4));
        positive();
        waitFor(() -> AppServices.getBookmarkDataSource().findByUrl("https://sync.example/") != null);
        assertEquals("Downloaded. Syncing…", Screens.lastMessage());

        // Delete: an empty or wrong password is refused.
        deleteWith(page, "");
        assertEquals("Enter the password", ShadowToast.getTextOfLatestToast());
        deleteWith(page, "wrong");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // After the empty and the wrong password, the account still exists on the server.
        assertNotNull(server.getAccount("bob"));
        deleteWith(page, "secret");
        // Deletion completes asynchronously. Afterwards the client is logged out and the page
        // shows its logged-out layout again, with item 1 first.
        waitFor(() -> server.getAccount("bob") == null);
        assertFalse(settings.isLoggedIn());
        assertEquals(0, position(page, 1));
    }

    @Test
    public void hostShowsStoredPageAndOnlyTheButtonToTheOther() {
        Shell shell = start();
        Fragment first = openPage(shell);
        // With no stored start tab, the host shows the account page.
        assertTrue(first instanceof SyncAccountFragment);
        TabsFragment tabs = Screens.top(shell);
        // Each switch button is found by its visible text; only the one leading to the hidden page
        // is visible.
        View toFilter = Screens.findByText(tabs.requireView(), "Search filter");
        View toAccount = Screens.findByText(tabs.requireView(), "Account");
        assertEquals(View.VISIBLE, toFilter.getVisibility());
        assertEquals(View.GONE, toAccount.getVisibility());

        toFilter.performClick();
        Screens.idle();
        // Switching to the filter page stores start tab 1, which the new shell below reads back.
        assertEquals(1, new SettingsStore(shell).getStartTab());
        assertTrue(tabs.getChildFragmentManager().findFragmentById(TabsFragment.containerId)
                instanceof app.filter.FilterFragment);
        assertEquals(View.GONE, toFilter.getVisibility());
        assertEquals(View.VISIBLE, toAccount.getVisibility());

        Shell again = start();
        assertTrue(openPage(again) instanceof app.filter.FilterFragment);
    }

    @Test
    public void otherServerLogsOutAndIsUsedForTheNextLogin() throws Exception {
        Shell shell = start();
        // A second server is configured as index 1 and stopped in the finally block, so it stops
        // even when an assertion fails.
        SyncServer backup = new SyncServer();
        backup.start();
        try {
            shell.getSharedPreferences(SettingsStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString("api_base_1", backup.getBaseUrl()).commit();
            SettingsStore settings = new SettingsStore(shell);
            settings.setUserName("carol");
            settings.setLoggedIn(true);
            SyncAccountFragment page = openPage(shell);
            // The row with id 3 is the server choice, and its summary names the server in use.
            int row = position(page, 3);
            assertEquals("Default server", page.items.get(row).getSummary());

            // Picking the server already in use changes nothing.
            Screens.click(page, row);
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
            Screens.idle();
            assertTrue(settings.isLoggedIn());

            Screens.click(page, row);
            // List item 1 is the other server: choosing it logs out, stores index 1 and updates
            // the summary.
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
            Screens.idle();
            assertFalse(settings.isLoggedIn());
            assertEquals(1, settings.getServer());
            assertEquals("Backup server", page.items.get(position(page, 3)).getSummary());

            // No name is typed, so the form's prefilled last account name is used.
            Screens.click(page, position(page, 1));
            LoginFragment login = login(page);
            login.passwordInput.setText("pw");
            login.agreeCheckBox.setChecked(true);
            login.requireView().findViewById(com.cocos.service.R.id.button_right).performClick();
            waitFor(settings::isLoggedIn);
            assertNotNull(backup.getAccount("carol"));
            // The account is created only on the server now selected.
            assertNull(server.getAccount("carol"));
        } finally {
            backup.stop();
        }
    }
}
