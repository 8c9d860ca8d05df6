/*
 * Exercises the picture picker, image upload, gallery result handling, sharing and the
 * cache-directory helpers under Robolectric. Each test runs against a fresh ShellTestSupport that
 * is created in setUp and closed in tearDown. What the code sends to the page is read through
 * shell.lastPageCall, which drains the main looper and returns the WebView's last evaluated
 * script. Upload answers arrive off the main thread, so nextPageCall polls for them. A local
 * MockWebServer lets the upload test check both a real reply and a refused connection.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.wildma.activity.PictureSelectActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking and uploading a picture, sharing to one app, storage paths. */
@RunWith(RobolectricTestRunner.class)
public class PictureAndShareTest {

    /**
     * Recreated for every test, so the activity, the page WebView and the script listener never
     * carry over from one test to the next.
     */
    private ShellTestSupport shell;

    @Before
    public void setUp() {
        shell = new ShellTestSupport();
    }

    @After
    public void tearDown() {
        // Without this, EventLogger.webView would still point at this test's WebView when the next
        // test starts, and the script listener would stay attached.
        shell.close();
    }

    @Test
    public void pickerStartsTheSelectorAndItsResultReachesThePage() {
        PictureSelector.fromActivity(shell.activity, PictureSelector.REQUEST_CODE).startPicker(true, 200, 200, 1, 1);
        // The picker has to be launched with startActivityForResult, because Robolectric records
        // only those launches in this queue together with their request codes.
        ShadowActivity.IntentForResult started = shadowOf(shell.activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        // The value 21 checked here is the request code that the result below is delivered under.
        assertEquals(21, started.requestCode);

        // The event's keys are hidden, so only its arrival in the page is seen.
        Intent result = new Intent().putExtra(PictureSelector.EXTRA_KEY, new PickResult(true, "/sdcard/p.png", null));
        // Only a result delivered under the picker's request code is expected to reach the page.
        ImageUploader.getInstance().onActivityResult(21, Activity.RESULT_OK, result);
        assertNotNull(shell.lastPageCall());

        // Another request's result is not the picker's.
        WebView fresh = new WebView(shell.activity);
        // With a fresh WebView in place, any script evaluated after this point could only come
        // from the result for request 22.
        EventLogger.webView = fresh;
        ImageUploader.getInstance().onActivityResult(22, Activity.RESULT_OK, result);
        // Drains posted work first, so that a script queued for later would be seen before the
        // assertion that nothing arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(fresh).getLastEvaluatedJavascript());
    }

    /** The page's next call after {@code before}, waiting for the upload's answer. */
    private String nextPageCall(String before) throws Exception {
        // Polls 100 times at 50 ms each, about five seconds in all, then returns before so that
        // the caller's contains check fails rather than hanging.
        for (int i = 0; i < 100; i++) {
            String call = shell.lastPageCall();
            // The shadow keeps the last evaluated script between calls, so an answer counts only
            // when it differs from before.
            if (call != null && !call.equals(before)) {
                return call;
            }
            Thread.sleep(50);
        }
        return before;
    }

    @Test
    public void uploadPostsThePictureAndReportsTheAnswer() throws Exception {
        MockWebServer server = new MockWebServer();
        // A single reply is queued with an empty JSON object as its body; start binds a local
        // port, so url gives a reachable address.
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        // The call keys are hidden, so one value stands for the picture path and the server address.
        String url = server.url("/up").toString();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver is primed for the file Uri built from the same value, so reading
        // the picture returns the bytes of a 2 by 2 PNG.
        shadowOf(shell.activity.getContentResolver()).registerInputStreamSupplier(Uri.fromFile(new File(url)),
                () -> new ByteArrayInputStream(png.toByteArray()));
        // This file is created before the upload; the assertions further down expect a successful
        // upload to remove it.
        File cached = new File(StorageUtils.getCacheDirectoryPath(shell.activity), "old.png");
        assertTrue(cached.createNewFile());

        ImageUploader.getInstance().uploadImage(new CallParams().put("", url));
        // takeRequest waits at most five seconds and returns null on timeout, so a missing request
        // fails here with a NullPointerException instead of blocking.
        assertEquals("POST", server.takeRequest(5, TimeUnit.SECONDS).getMethod());
        String answer = nextPageCall(null);
        // The JSON reaches the page as an escaped string inside the script, which is why the key
        // is matched with backslash-escaped quotes; code 0 marks success.
        assertTrue(answer.contains("\\\"code\\\":0"));
        // The cached file can be removed after the page has its answer, so this waits up to about
        // five seconds before checking.
        for (int i = 0; i < 100 && cached.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(cached.exists());

        // Nothing listens there any more: the page hears of the failure.
        server.shutdown();
        // With the server shut down the connection is refused, so this upload takes the failure
        // path; nextPageCall(answer) skips the first answer and waits for a new one carrying code
        // -1.
        ImageUploader.getInstance().uploadImage(new CallParams().put("", url));
        assertTrue(nextPageCall(answer).contains("\\\"code\\\":-1"));
    }

    @Test
    public void galleryResultGivesTheFilePath() {
        Intent data = new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.jpg")));
        // A file Uri resolves directly to its path; the same data with RESULT_CANCELED gives null.
        assertEquals("/sdcard/DCIM/a.jpg", MediaPicker.handleActivityResult(shell.activity,
                MediaPicker.REQUEST_GALLERY, Activity.RESULT_OK, data, false, 0, 0, 0, 0));
        assertNull(MediaPicker.handleActivityResult(shell.activity,
                MediaPicker.REQUEST_GALLERY, Activity.RESULT_CANCELED, data, false, 0, 0, 0, 0));
    }

    @Test
    public void shareTextSendsAnIntentAndEmptyTextFails() throws Exception {
        // shareText returns a JSON string whose code is 0 on success, and the activity it starts
        // carries the text as an extra.
        assertEquals(0, new JSONObject(ShareHelper.shareText("hello")).getInt("code"));
        Intent sent = shadowOf(shell.activity).getNextStartedActivity();
        assertEquals("hello", sent.getStringExtra(""));
        // Empty text for shareText and an empty path for shareFile both return code -1.
        assertEquals(-1, new JSONObject(ShareHelper.shareText("")).getInt("code"));
        assertEquals(-1, new JSONObject(ShareHelper.shareFile("", "x")).getInt("code"));
    }

    @Test
    public void storagePaths() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dir = StorageUtils.getCacheDirectoryPath(shell.activity);
        // With storage reported as mounted, the cache path resolves to the activity's own cache
        // directory.
        assertEquals(shell.activity.getCacheDir().getPath(), dir);
        File file = new File(dir, "old.png");
        assertTrue(file.createNewFile());
        StorageUtils.clearCacheFiles(shell.activity);
        assertFalse(file.exists());
        // A usable path is wrapped in a File, and a blank string such as a single space gives
        // null.
        assertEquals(new File("/x"), StorageUtils.fileOrNull("/x"));
        assertNull(StorageUtils.fileOrNull(" "));
    }
}
