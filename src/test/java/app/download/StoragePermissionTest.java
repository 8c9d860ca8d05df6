/*
 * Checks the permission path of the downloads screen in one test: a PAUSED task is stored, Shell
 * opens the screen through the menu result, and the storage permission launcher is fired with
 * pendingItem set so the granted result restarts that task against a loopback MockWebServer. It
 * then shows the settings dialog directly and checks that OK opens this app's details page. await
 * polls for about three seconds at most, alternating main-looper idles with 10 ms sleeps.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.browser.di.AppServices;
import app.links.PermissionHelper;
import base.kit.download.data.task.TaskStatus;
import lib.support.download.TaskManager;
import lib.support.download.model.entity.Task;
import mark.via.Shell;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** As the downloads screen uses it: a granted storage permission retries the waiting task. */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantRetriesTheWaitingTaskAndDenialLeadsToSettings() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        // "hello" is 5 bytes, the length checked for w.txt below.
        server.enqueue(new MockResponse().setBody("hello"));
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl");
        root.mkdirs();
        AppServices.getInstance(RuntimeEnvironment.getApplication()).setRootPath(root.getPath());
        // Stored before Shell is built so its setup sees it.
        AppServices.getSettings().setAgreementState(1);
        TaskManager store = AppServices.getDownloadStore();
        Task task = new Task();
        task.setName("w.txt");
        task.setMimeType("text/plain");
        task.setDirectory(root.getPath());
        task.setLocation(server.url("/w.txt").toString());
        // PAUSED, so nothing fetches it until the permission result retries it.
        task.setStatus(TaskStatus.PAUSED);
        long id = store.insert(task);

        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        Bundle result = new Bundle();
        result.putInt("id", 4);
        result.putInt("flags", 1);
        // id 4 under "menu_result" brings up FileBrowserFragment, which the cast below relies on.
        shell.getSupportFragmentManager().setFragmentResult("menu_result", result);
        await(() -> shell.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        FileBrowserFragment page = (FileBrowserFragment)
                shell.getSupportFragmentManager().findFragmentById(android.R.id.content);

        // Granted before the launch, so the launcher's result reports the permission as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The launcher's callback retries the task stored here.
        page.pendingItem = store.get(id);
        page.storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        await(() -> store.get(id).getStatus() == TaskStatus.DONE);
        assertEquals(TaskStatus.DONE, store.get(id).getStatus());
        assertEquals(5, new File(root, "w.txt").length());

        // Denied: the settings dialog, and OK opens this app's settings page.
        PermissionHelper.showSettingsDialog(shell);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(shell.getString(0x7f10008e), String.valueOf(shadowOf(dialog).getMessage()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = shadowOf(shell).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The package URI of the app itself.
        assertEquals(Uri.parse("package:mark.via.gp"), next.getData());
        server.shutdown();
    }
}
