/*
 * Robolectric tests that drive the downloads screen inside a Shell activity, against a loopback
 * MockWebServer and the app's task store. setUp points the download root at a fresh "dl" folder
 * under the files directory. Each test seeds the store with tasks before open() posts the menu
 * result that brings up FileBrowserFragment, then polls until its list has rows. Background
 * downloads and store updates are observed through await, which alternates main-looper idles with
 * short sleeps. The helpers fill, collect and ok work on the latest AlertDialog by walking its
 * view tree for EditText fields, and the nested Folders provider serves a document tree for the
 * granted-folder case.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.browser.di.AppServices;
import base.kit.download.data.task.TaskStatus;
import lib.support.download.TaskManager;
import lib.support.download.model.entity.Task;
import mark.via.Shell;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The downloads screen Shell opens for menu item 4. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserFragmentTest {
    /**
     * Bound to the loopback address on a port the system picks (port 0), so task locations built
     * from getHostName and getPort reach it.
     */
    private MockWebServer server;
    /**
     * The app-wide task store from AppServices; tests insert tasks into it and read download
     * status back from it.
     */
    private TaskManager store;
    /**
     * The folder fetched files are written to in these tests; files seeded by addDone live in the
     * cache directory instead.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl");
        root.mkdirs();
        // Set before the store is fetched and before any Shell starts, so new downloads land under
        // root.
        AppServices.getInstance(RuntimeEnvironment.getApplication()).setRootPath(root.getPath());
        store = AppServices.getDownloadStore();
        mark.via.Screens.resetFileProvider();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so the server's port is released.
        server.shutdown();
    }

    /**
     * Polls done up to 500 times, idling the main looper and sleeping 10 ms between checks, so
     * about five seconds at most; on timeout it returns without failing and leaves the next
     * assertion to report. An interrupt ends the wait early.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        // One last idle runs main-thread work posted after the final check, so it also lands
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finished task whose file lies outside the download folder. */
    private void addDone(String name, String mime, long time) throws Exception {
        // The file goes to the cache directory, outside root, with three bytes of content; time
        // sets the list order, highest first.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Task task = new Task();
        task.setName(name);
        task.setMimeType(mime);
        task.setDirectory(file.getParent());
        task.setUri(Uri.fromFile(file));
        // The location is an http URL on the mock server, the same form a fetched download has.
        task.setLocation("http://" + server.getHostName() + ":" + server.getPort() + "/" + name);
        task.setStatus(TaskStatus.DONE);
        task.setTime(time);
        // Inserting straight into the store means the page picks the task up on its first load.
        store.insert(task);
    }

    private FileBrowserFragment open() {
        return open(Robolectric.buildActivity(Shell.class));
    }

    private FileBrowserFragment open(ActivityController<Shell> controller) {
        // Stored before setup() runs the activity lifecycle, so Shell starts with this agreement
        // state already in place.
        AppServices.getSettings().setAgreementState(1);
        Shell shell = controller.setup().get();
        Bundle result = new Bundle();
        result.putInt("id", 4);
        result.putInt("flags", 1);
        // Shell reacts to this result asynchronously, hence the wait below for a fragment in the
        // content container.
        shell.getSupportFragmentManager().setFragmentResult("menu_result", result);
        await(() -> shell.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        Fragment top = shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        FileBrowserFragment page = (FileBrowserFragment) top;
        // This wait needs at least one stored task; with an empty store it runs to the cap and
        // returns a page whose list is still empty, which is why tests that start empty seed an
        // old task first.
        await(() -> page.itemList != null && !page.itemList.isEmpty());
        return page;
    }

    /**
     * Row names in list order, compared by tests in the List toString form such as "[b.mp4, c.zip,
     * a.jpg]".
     */
    private static List<String> names(FileBrowserFragment page) {
        List<String> out = new ArrayList<>();
        for (Task task : page.itemList.getItems()) {
            out.add(task.getName());
        }
        return out;
    }

    private static void tap(FileBrowserFragment page, int actionId) {
        // Clicks the action view for actionId, then idles so the click's posted work and any
        // dialog it shows are done before the caller checks.
        page.actionBar.findActionView(actionId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Texts go to the dialog's EditText fields in view-tree order, the first text to the first
     * field; more texts than fields throws IndexOutOfBoundsException, and fewer leaves the later
     * fields as they are.
     */
    private static void fill(AlertDialog dialog, String... texts) {
        List<EditText> fields = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), fields);
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
    }

    /**
     * Depth-first walk in child order, so field indices follow the dialog's layout order.
     */
    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void ok(AlertDialog dialog) {
        // Clicks OK and idles, so the dialog's handler and anything it posts run before the next
        // step.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNewestFirstAndFiltersByType() throws Exception {
        // Times 100, 300 and 200 give the order b.mp4 (300), c.zip (200), a.jpg (100), newest
        // first.
        addDone("a.jpg", "image/jpeg", 100);
        addDone("b.mp4", "video/mp4", 300);
        addDone("c.zip", "application/zip", 200);
        FileBrowserFragment page = open();
        assertEquals("[b.mp4, c.zip, a.jpg]", names(page).toString());

        // Checks the filter button with this id; of the three tasks only a.jpg passes it.
        page.filterGroup.check(0x7f090046);
        await(() -> page.itemList.getItems().size() == 1);
        assertEquals("[a.jpg]", names(page).toString());

        // No audio: the empty view shows and the filter bar stays to switch back.
        page.filterGroup.check(0x7f090044);
        await(() -> page.itemList.isEmpty());
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertEquals(View.VISIBLE, page.filterGroup.getVisibility());
    }

    @Test
    public void selectAllThenDeleteRemovesTheRows() throws Exception {
        addDone("a.jpg", "image/jpeg", 100);
        addDone("b.mp4", "video/mp4", 300);
        addDone("c.zip", "application/zip", 200);
        FileBrowserFragment page = open();

        // As the assertions show, this action enters select mode, 0x7f0900a1 deletes the selection
        // and 0x7f0900a7 selects every row.
        tap(page, 0x7f0900a2);
        assertTrue(page.selectionState.isSelectMode());
        // Delete with nothing selected asks nothing.
        tap(page, 0x7f0900a1);
        // Still null because no dialog has been shown in this test so far.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Back only leaves select mode.
        page.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        assertFalse(page.selectionState.isSelectMode());
        assertTrue(page.isAdded());

        // Select mode is entered again so the reload below runs while it is on.
        tap(page, 0x7f0900a2);
        // A reload (each resume, each filter change) selects nothing.
        page.reloadItemsState();
        // Waits for a selection to appear; since none should, this normally runs the full five
        // seconds before the count is checked to be zero.
        await(() -> page.selectionState.getSelectedCount() > 0);
        assertEquals(0, page.selectionState.getSelectedCount());
        tap(page, 0x7f0900a7);
        assertEquals(3, page.selectionState.getSelectedCount());
        tap(page, 0x7f0900a1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm message is the string resource formatted with the selected count, 3.
        assertEquals(page.getString(0x7f10019e, 3), String.valueOf(shadowOf(confirm).getMessage()));
        ok(confirm);
        await(() -> page.itemList.isEmpty());
        // Deletion reaches the store as well as the list.
        assertTrue(store.getAll().isEmpty());
        assertFalse(page.selectionState.isSelectMode());
    }

    @Test
    public void addLinkDownloadsFromTheServerAndRejectsFtp() throws Exception {
        // An old task keeps the list non-empty so open() returns promptly.
        addDone("old.bin", "application/octet-stream", 100);
        // Queued for the one request the valid link makes; the ftp link is rejected before any
        // request.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[5000])));
        FileBrowserFragment page = open();

        tap(page, 0x7f0900a0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The second field is left empty, here and below, so the name is taken from the link.
        fill(dialog, "ftp://x", "");
        ok(dialog);
        // The rejection shows a message dialog with this string instead of adding a task.
        assertEquals(page.getString(0x7f100082),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        tap(page, 0x7f0900a0);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        String url = server.url("/files/a.zip").toString();
        fill(dialog, url, "");
        ok(dialog);
        // The new task a.zip sits at the top, ahead of old.bin, named after the last segment of
        // the link's path.
        assertEquals("[a.zip, old.bin]", names(page).toString());

        Task added = page.itemList.getAt(0);
        // Polls the store, not the list, since the download writes its status there.
        await(() -> store.get(added.getId()).getStatus() == TaskStatus.DONE);
        assertEquals(TaskStatus.DONE, store.get(added.getId()).getStatus());
        // The file is written under root with all 5000 bytes of the body.
        assertEquals(5000, new File(root, "a.zip").length());
        // takeRequest returns the first recorded request, confirming the path that was fetched.
        assertEquals("/files/a.zip", server.takeRequest().getPath());
    }

    /**
     * Reads the text of the index-th EditText, in view-tree order, from the latest dialog.
     */
    private static String field(int index) {
        List<EditText> fields = new ArrayList<>();
        collect(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), fields);
        return fields.get(index).getText().toString();
    }

    /** A download the page starts opens Downloads with Add link filled in: Cancel adds nothing, OK fetches the file. */
    @Test
    public void pageDownloadOpensAddLinkWithItsLinkAndName() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[700])));
        Shell shell = mark.via.Screens.start();
        app.web.client.BrowserWebViewClient.ClientListener web = shell.webViewClient.listener;

        // This first link points at a host the test never serves; it is only shown in the dialog
        // and then cancelled. The filename comes from the quoted name in the Content-Disposition
        // value.
        web.onDownloadStart("https://files.example/get?id=7", "UA", "attachment; filename=\"report.pdf\"", "application/pdf", 700);
        mark.via.Screens.idle();
        assertTrue(mark.via.Screens.top(shell) instanceof FileBrowserFragment);
        assertEquals("https://files.example/get?id=7", field(0));
        assertEquals("report.pdf", field(1));
        // Cancel leaves the store empty, as checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        mark.via.Screens.idle();
        assertTrue(store.getAll().isEmpty());

        // Same disposition, now on the mock server, so OK can fetch the 700 queued bytes.
        web.onDownloadStart(server.url("/get?id=7").toString(), "UA", "attachment; filename=\"report.pdf\"", "application/pdf", 700);
        mark.via.Screens.idle();
        ok(ShadowAlertDialog.getLatestAlertDialog());
        FileBrowserFragment page = mark.via.Screens.top(shell);
        assertEquals("[report.pdf]", names(page).toString());
        await(() -> store.get(page.itemList.getAt(0).getId()).getStatus() == TaskStatus.DONE);
        assertEquals(TaskStatus.DONE, store.get(page.itemList.getAt(0).getId()).getStatus());
        // The file lands in root under the disposition's name with all 700 bytes.
        assertEquals(700, new File(root, "report.pdf").length());

        // With no disposition the name comes from the link.
        web.onDownloadStart(server.url("/files/b.zip").toString(), "UA", null, "application/zip", 0);
        mark.via.Screens.idle();
        assertEquals("b.zip", field(1));
    }

    /** A link added while the download folder takes no file waits for a granted folder, then downloads there. */
    @Test
    public void addLinkWaitsForTheGrantedFolder() throws Exception {
        // base must be set before the provider serves any request, since every document id
        // resolves under it.
        Folders.base = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tree");
        Robolectric.setupContentProvider(Folders.class, "test.folders");
        addDone("old.bin", "application/octet-stream", 100);
        // With the root on the "locked" folder, Folders refuses to create a file there, so the new
        // download cannot start in place.
        AppServices.getInstance(RuntimeEnvironment.getApplication()).setRootPath("content://test.folders/tree/locked");
        // The 300 bytes are served only once a granted folder takes the file.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[300])));
        ActivityController<Shell> controller = Robolectric.buildActivity(Shell.class);
        // open(controller) keeps the controller so the test can pause and resume the activity
        // around the picker.
        FileBrowserFragment page = open(controller);

        tap(page, 0x7f0900a0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        fill(dialog, server.url("/files/a.zip").toString(), "");
        ok(dialog);
        // Access is asked first; OK opens the folder picker.
        ok(ShadowAlertDialog.getLatestAlertDialog());
        org.robolectric.shadows.ShadowActivity activity = shadowOf(page.requireActivity());
        // receiveResult below matches the picker result to this request by its intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());

        // The app comes back from the picker with the granted folder.
        controller.pause().stop();
        // The result is delivered while the activity is stopped, before start and resume bring it
        // back.
        activity.receiveResult(request.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(Uri.parse("content://test.folders/tree/open")));
        controller.start().resume();
        // Waits for both the row and its DONE status, since the row can appear before the download
        // finishes.
        await(() -> names(page).contains("a.zip") && store.get(page.itemList.getAt(0).getId()).getStatus() == TaskStatus.DONE);
        assertEquals("[a.zip, old.bin]", names(page).toString());
        assertEquals(TaskStatus.DONE, store.get(page.itemList.getAt(0).getId()).getStatus());
        // The file ends up at base/open/a.zip, the folder named in the granted tree URI.
        assertEquals(300, new File(Folders.base, "open/a.zip").length());
        assertEquals("/files/a.zip", server.takeRequest().getPath());
    }

    /** A document tree provider over folders under base: "locked" takes no new file, any other folder does. */
    public static class Folders extends android.content.ContentProvider {
        /**
         * Directory all document ids resolve under; static so the test can set it before
         * Robolectric creates the provider.
         */
        static File base;

        /**
         * Maps a document URI to a file under base, for example document id "open/a.zip" to
         * base/open/a.zip.
         */
        private static File file(Uri uri) {
            return new File(base, android.provider.DocumentsContract.getDocumentId(uri));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri parent = extras.getParcelable("uri");
            String folder = android.provider.DocumentsContract.getTreeDocumentId(parent);
            String name = extras.getString(android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME);
            File dir = new File(base, folder);
            try {
                if ("locked".equals(folder) || !(dir.isDirectory() || dir.mkdirs()) || !new File(dir, name).createNewFile()) {
                    return null;
                }
            } catch (java.io.IOException e) {
                return null;
            }
            Bundle out = new Bundle();
            // The document id is folder/name, such as "open/a.zip", which file(uri) maps back to
            // base/open/a.zip.
            out.putParcelable("uri", android.provider.DocumentsContract.buildDocumentUriUsingTree(parent, folder + "/" + name));
            return out;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor gets one row holding just the file name, or no row when the file is
            // absent; MatrixCursor.addRow throws unless the projection has exactly one column.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            if (file(uri).exists()) {
                cursor.addRow(new Object[]{file(uri).getName()});
            }
            return cursor;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseMode turns mode strings such as "w" or "rw" into open flags; opening a missing
            // file to read throws FileNotFoundException.
            return android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; it keeps no state beyond base.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Only call, query and openFile do any work; getType, insert, delete and update return
            // null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void renameChangesTheFileAndSameNameDoesNothing() throws Exception {
        // a.zip (time 100) sorts above b.txt (50), so position 0 is a.zip.
        addDone("a.zip", "application/zip", 100);
        addDone("b.txt", "text/plain", 50);
        FileBrowserFragment page = open();

        page.showRenameDialog(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // "A.ZIP" differs from the current name only in case, which the rename treats as the same
        // name.
        fill(dialog, "A.ZIP");
        ok(dialog);
        // The condition never holds, so this waits the full five seconds, giving any rename time
        // to land before the name is checked.
        await(() -> false);
        assertEquals("a.zip", page.itemList.getAt(0).getName());

        page.showRenameDialog(0);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        fill(dialog, "c.zip");
        ok(dialog);
        // A real rename shows in the list, then in the store and as a renamed file in the cache
        // directory.
        await(() -> "c.zip".equals(page.itemList.getAt(0).getName()));
        assertEquals("c.zip", store.get(page.itemList.getAt(0).getId()).getName());
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.zip").exists());
    }

    @Test
    public void openOpenWithAndShareStartTheirIntents() throws Exception {
        addDone("a.jpg", "image/jpeg", 200);
        addDone("b.txt", "text/plain", 100);
        FileBrowserFragment page = open();
        org.robolectric.shadows.ShadowActivity activity = shadowOf(page.requireActivity());
        // Times put a.jpg (200) at position 0 and b.txt (100) at 1; indexOf keeps the test from
        // depending on that.
        int image = names(page).indexOf("a.jpg");
        int text = names(page).indexOf("b.txt");

        // Tap a row: the file opens in a viewer, typed by its MIME type.
        mark.via.Screens.click(page, image);
        android.content.Intent view = activity.getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());

        // Open with: the same intent in a chooser.
        page.openItem(page.itemList.getAt(image), true);
        android.content.Intent chooser = activity.getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/jpeg",
                ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getType());

        // Share: no app views the file, so its location goes to a file manager.
        String location = page.itemList.getAt(text).getLocation();
        // An activity registered with the package manager that takes ACTION_VIEW for http data of
        // the directory MIME type, so the share below finds a handler.
        android.content.ComponentName manager = new android.content.ComponentName("files", "files.Main");
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataType(android.provider.DocumentsContract.Document.MIME_TYPE_DIR);
        shadowOf(page.requireActivity().getPackageManager()).addActivityIfNotPresent(manager);
        shadowOf(page.requireActivity().getPackageManager()).addIntentFilterForActivity(manager, filter);

        page.shareItem(text);
        // The started intent carries the task's location as its data.
        assertEquals(Uri.parse(location), activity.getNextStartedActivity().getData());

        // An app takes shared text files: Share offers the file, through the app's provider, in a chooser.
        android.content.ComponentName receiver = new android.content.ComponentName("mail", "mail.Send");
        android.content.IntentFilter send = new android.content.IntentFilter(android.content.Intent.ACTION_SEND);
        send.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(page.requireActivity().getPackageManager()).addActivityIfNotPresent(receiver);
        shadowOf(page.requireActivity().getPackageManager()).addIntentFilterForActivity(receiver, send);
        // With a text/plain ACTION_SEND handler now present, share starts a chooser instead of the
        // file manager intent.
        page.shareItem(text);
        android.content.Intent offer = activity.getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, offer.getAction());
        android.content.Intent shared = offer.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        // The stream is a content URI under the app's provider authority rather than a file URI.
        assertEquals("mark.via.gp.provider",
                ((Uri) shared.getParcelableExtra(android.content.Intent.EXTRA_STREAM)).getAuthority());
        // Only the chooser was started for this share.
        assertEquals(null, activity.getNextStartedActivity());

        // A file gone from the disk only gives a message.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg").delete();
        // Advances the main looper clock by one second, running tasks delayed up to then, before
        // the row is clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        mark.via.Screens.click(page, image);
        assertEquals(null, activity.getNextStartedActivity());
        // The missing file yields a message dialog with this string and no started activity.
        assertEquals(page.getString(0x7f10012d),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void rowButtonResumesAPausedTaskFromItsBytes() throws Exception {
        addDone("old.bin", "application/octet-stream", 100);
        // A 400-byte partial file, matching the downloadedSize below from which the resume offset
        // is taken.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "part.bin");
        Files.write(file.toPath(), new byte[400]);
        Task task = new Task();
        task.setName("part.bin");
        task.setDirectory(file.getParent());
        task.setLocation(server.url("/part.bin").toString());
        task.setUri(Uri.fromFile(file));
        task.setDownloadedSize(400);
        task.setStatus(TaskStatus.PAUSED);
        task.setTime(200);
        long id = store.insert(task);
        // The server answers 206 with the remaining 600 bytes, so the finished file is 1000 bytes.
        server.enqueue(new MockResponse().setResponseCode(206).setBody(new Buffer().write(new byte[600])));
        // A paused task with a file URL location and no directory or URI, time 50, so it sorts
        // last.
        Task local = new Task();
        local.setName("c.bin");
        local.setLocation("file:///c.bin");
        local.setStatus(TaskStatus.PAUSED);
        local.setTime(50);
        store.insert(local);
        // Rows sort as part.bin (200), old.bin (100), c.bin (50).
        FileBrowserFragment page = open();
        mark.via.Screens.list(page);

        // A task not fetched over http has no button.
        assertEquals(View.GONE, ((DownloadAdapter.ViewHolder) page.recyclerView.findViewHolderForAdapterPosition(2)).actionView.getVisibility());
        ((DownloadAdapter.ViewHolder) page.recyclerView.findViewHolderForAdapterPosition(0)).actionView.performClick();
        // The button at position 0 resumed part.bin from its stored 400 bytes.
        await(() -> store.get(id).getStatus() == TaskStatus.DONE);
        assertEquals(TaskStatus.DONE, store.get(id).getStatus());
        // "bytes=400-" asks for everything from byte 400 on, the size already on disk.
        assertEquals("bytes=400-", server.takeRequest().getHeader("Range"));
        // 400 existing bytes plus 600 appended give 1000.
        assertEquals(1000, file.length());
    }
}
