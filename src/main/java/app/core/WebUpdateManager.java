/*
 * Runs a single full-screen WebView that shows web content unpacked from the app's assets into
 * private storage. initialize stores the activity and turns on debug and display options. It
 * re-extracts the bundled archive when no extraction time is stored or the stored one is older
 * than the package's last update time, then builds the WebView and loads an index file URL.
 * installUpdate, initWebView and getUpdateFile share the temporary archive path and the target
 * directory. recordPauseTime and reloadIfStale work as a pair to reload the page after a long
 * pause.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.cocos.service.SDKWrapper;

import app.links.TextHashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

public class WebUpdateManager {

    private static final String TAG = WebUpdateManager.class.getName();
    /**
     * Preferences file holding the last extraction time; initialize reads it and installUpdate
     * writes it, so both must use this same name or the stored time is never found.
     */
    private static final String PREFS_NAME = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Lint warning suppressed because the static instance keeps an Activity and a WebView through
     * its fields.
     */
    @SuppressLint("StaticFieldLeak")
    private static WebUpdateManager instance = null;

    private Activity activity = null;
    private WebView webView = null;

    private ProgressDialog progressDialog = null;

    /**
     * Milliseconds since the epoch, set by recordPauseTime; 0 means no pause was recorded, and
     * reloadIfStale sets it back to 0 after each check.
     */
    private long lastPauseTime = 0;

    private String updateFileName = "";
    private File updateFile = null;

    /**
     * Creates the shared instance on first use; there is no locking, so concurrent first calls
     * could each create one.
     */
    public static WebUpdateManager getInstance() {
        if (instance == null) {
            instance = new WebUpdateManager();
        }
        return instance;
    }

    /**
     * Returns the package's lastUpdateTime in milliseconds, or 0 when the lookup throws, so
     * callers must treat 0 as unknown.
     */
    private long getLastUpdateTime(Context context) {
        String packageName = context.getPackageName();
        long updateTime = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            updateTime = packageInfo.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return updateTime;
    }

    public void initialize(Activity currentActivity) {
        Log.d(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        this.activity = currentActivity;
        // A new archive name on every initialize: a hash of the current date text plus a fixed
        // suffix.
        this.updateFileName = TextHashUtils.hash(new Date().toString()) + StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        this.updateFile = new File(this.activity.getExternalCacheDir(), this.updateFileName);

        // Debug mode, logging and event reporting are switched on at every start.
        FacebookManager.getInstance().setDebug(true);
        LogConfig.setEnabled(true);
        EventReporter.setEnabled(true);

        Window window = activity.getWindow();
        // Cutout mode exists only from API 28; it is set only on devices that report a cutout,
        // letting content extend into the short-edge cutout area.
        if (DisplayCutoutHelper.hasDisplayCutout(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }

        FacebookManager.getInstance().initialize(this.activity);

        applyFullscreenFlags();

        try {
            SharedPreferences preferences = this.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            long lastExtractTime = preferences.getLong(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), 0);
            long lastUpdateTime = getLastUpdateTime(currentActivity);

            Log.d(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + lastExtractTime);

            Log.d(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + lastUpdateTime);

            // Extract again when the app was installed or updated after the last extraction
            if (lastExtractTime < lastUpdateTime || lastExtractTime == 0) {
                // Example: extraction stored at 1000 and package updated at 2000 gives 1000 <
                // 2000, so extraction runs; stored 3000 against 2000 skips it.
                installUpdate();
            }
            // The WebView is built whether extraction ran, failed or was skipped, so it loads
            // whatever the target directory already holds.
            initWebView();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            System.exit(0);
        }
    }

    /**
     * Copies the bundled assets into the temporary archive and unzips it into getUpdateFile's
     * directory. The package update time is stored only when unzip reports success, so a failed
     * unzip leaves the old value and the next initialize tries again. Throws on copy errors, which
     * initialize turns into a process exit.
     */
    private void installUpdate() throws Exception {
        Log.e(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        AssetCopier.copyAssetsToFile(activity, updateFile);
        if (updateFile.exists()) {
            File targetDirectory = getUpdateFile();
            if (ZipExtractor.unzip(updateFile, targetDirectory)) {
                SharedPreferences preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), getLastUpdateTime(activity));
                editor.apply();
            }
            // The archive is deleted whether unzip succeeded or not, leaving only the extracted
            // files.
            updateFile.delete();
        } else {
            Log.e(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }
    }

    private void applyFullscreenFlags() {
        // Works on the activity SDKWrapper reports rather than the field set in initialize.
        Activity activity = SDKWrapper.shared().getActivity();
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Copies a static int from one declared field of the layout params class into a public
        // field of this params object. The object comes from getAttributes and is not passed back
        // through setAttributes in this method.
        try {
            // Fields are looked up by name through reflection
            Field targetField = layoutParams.getClass()
                    .getField(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
            Field sourceField = layoutParams.getClass()
                    .getDeclaredField(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
            // getInt(null) reads a static field, so the source field must be static.
            targetField.setInt(layoutParams, sourceField.getInt(null));

            Field extraFlagField = View.class
                    .getDeclaredField(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
            // The standard immersive flags are ORed with a static int read from a View field; if
            // any lookup fails, the catch skips setSystemUiVisibility and the UI flags stay as
            // they were.
            int UiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | extraFlagField.getInt(null);
            activity.getWindow().getDecorView().setSystemUiVisibility(UiOptions);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a WebView filling the decor view, attaches settings, clients and the JavaScript
     * bridge, then loads the extracted index file. Each call adds a new WebView on top of any
     * earlier one.
     */
    private void initWebView() throws Exception {
        View decorView = activity.getWindow().getDecorView();
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Replaces the flags set by applyFullscreenFlags with only these two layout flags, so the
        // hide-navigation and fullscreen flags set there no longer apply after this call.
        decorView.setSystemUiVisibility(uiFlags);

        webView = new WebView(activity);
        // false clears only the in-memory cache and keeps disk files.
        webView.clearCache(false);

        activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        );
        webView.setLayoutParams(layoutParams);
        webView.setId(ViewCompat.generateViewId());

        // The decor view is cast to FrameLayout so the WebView can be stacked over the whole
        // window at full size.
        FrameLayout layer = (FrameLayout) decorView;
        layer.addView(webView);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Settings and clients are attached before loadUrl so the first page load already uses
        // them.
        configureSettings();
        setupWebViewClient();
        setupChromeClient();

        // EventLogger gets the WebView reference and a JavascriptBridge registered under a fixed
        // name for page scripts to call.
        EventLogger.webView = webView;
        EventLogger.addInterface(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), new JavascriptBridge());

        String indexFileName = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        File indexDirectory = getUpdateFile();
        File indexFile = new File(indexDirectory, indexFileName);
        // The URL is a fixed prefix followed by the canonical path of the index file inside the
        // extracted directory.
        String url = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + indexFile.getCanonicalPath();

        String key = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        String security = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + key;
        // The hash is computed over a fixed prefix joined with the key.
        String hash = TextHashUtils.hash(security);

        // Key and hash are appended as extra URL text only when the key differs from a reference
        // string; otherwise the bare file URL is loaded.
        if (!key.equals(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))) {
            url += StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + key + StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + hash;
        }

        Log.e(TAG, url);

        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        if (webView == null) {
            return;
        }

        WebSettings webSettings = webView.getSettings();

        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // File and content access are allowed, and file URLs may read other file URLs, but
        // universal access from file URLs stays off.
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // Media may start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Hands activity results to the object returned by FacebookManager's getAccessToken so its
     * login flow can finish.
     */
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        FacebookManager.getInstance().getAccessToken().onActivityResult(requestCode, resultCode, data);
    }

    private void clearCache2(boolean includeDiskFiles) {
        if (webView != null) {
            webView.clearCache(includeDiskFiles);
        }
    }

    /**
     * WebView calls must run on the UI thread, so the clear is posted there; only failures while
     * obtaining the activity or posting are caught.
     */
    public void clearCacheOnUiThread(boolean includeDiskFiles) {
        try {
            SDKWrapper.shared().getActivity().runOnUiThread(() -> clearCache2(includeDiskFiles));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads on the caller's thread; it is skipped when no WebView has been built.
     */
    public void reloadPage() {
        try {
            if (webView != null) {
                webView.reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the current activity, then starts the package's launch intent in a new task. If no
     * launch intent exists, the resulting exception is caught and logged, and the activity stays
     * finished.
     */
    public void restartApp() {
        Log.e(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        try {
            SDKWrapper.shared().getActivity().finish();

            Context context = SDKWrapper.shared().getActivity().getBaseContext();
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            SDKWrapper.shared().getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }

    private void setupChromeClient() {
        // Sends every page console message to logcat with its text, level, source and line, then
        // keeps the default handling.
        final WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + consoleMessage.message() + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + consoleMessage.messageLevel() + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + consoleMessage.sourceId() + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        };
        webView.setWebChromeClient(chromeClient);
    }

    private void setupWebViewClient() {
        // Each callback calls the default handler first and then logs, so page loading behaves
        // like a plain WebViewClient.
        final WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + error.toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handler cancels the request, so pages with certificate errors do not
                // load.
                super.onReceivedSslError(view, handler, error);
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + error.toString());
            }

        };

        webView.setWebViewClient(webViewClient);
    }

    /**
     * Empty lifecycle hooks: calls here have no effect.
     */
    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume() {

    }

    /**
     * Reloads when ten minutes (600000 ms) or more have passed since recordPauseTime. Example:
     * pause at 1000000, resume at 1700000 gives an offset of 700000, which is at least 600000, so
     * the page reloads. With no recorded pause, lastPauseTime is 0 and the offset is the full
     * epoch time, so the page always reloads.
     */
    public void reloadIfStale() {
        Date currentDate = new Date();
        long currentTime = currentDate.getTime();
        long offset = currentTime - lastPauseTime;

        Log.d(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + offset);

        if (offset >= 10 * 60 * 1000) {
            if (webView != null) {
                webView.reload();
            }
        }

        // After this reset, another call without a new recordPauseTime again measures from 0 and
        // reloads.
        lastPauseTime = 0;
    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onNewIntent() {

    }

    public void onDestroy() {

    }

    public void onBackPressed() {

    }

    /**
     * Stores the current time in milliseconds for the next reloadIfStale.
     */
    public void recordPauseTime() {
        Date currentDate = new Date();
        lastPauseTime = currentDate.getTime();
    }

    public void onWindowFocusChanged() {

    }

    /**
     * Downloads an archive from a fixed URL into the temporary archive path. On completion it runs
     * the same install and WebView setup as initialize.
     */
    private void downloadUpdate() {
        Log.d(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));

        String url = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );

        FileDownloader.init(activity);
        FileDownloader.builder().url(url).destination(updateFile.getAbsolutePath()).callback(new DownloadCallback() {

            // Dismisses the progress dialog only when one has been set.
            private void dismissProgress() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onStart(DownloadTask task) {
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
            }

            @Override
            protected void onResume(DownloadTask task, long downloaded, long total) {
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
            }

            @Override
            protected void onProgress(DownloadTask task, long downloaded, long total) {
                // Example: 512 of 2048 bytes gives 25.0; a total of 0 makes the float division
                // yield Infinity or NaN instead of throwing.
                float progress = (float) downloaded / (float) total * 100.0f;
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + progress + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
            }

            @Override
            protected void onRetry(DownloadTask task, long downloaded, long total) {
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
            }

            @Override
            protected void onError(DownloadTask task, Throwable throwable) {
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
            }

            @Override
            protected void onComplete(DownloadTask task) {
                Log.d(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));

                try {
                    installUpdate();
                    // Only the dismissal is posted to the UI thread; installUpdate and initWebView
                    // run on whichever thread delivers onComplete.
                    activity.runOnUiThread(() -> dismissProgress());
                    initWebView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns a child path inside a private app directory; getDir creates that directory if it is
     * missing, but the child itself is not created here.
     */
    private File getUpdateFile() {
        File filesDir = activity.getDir(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), Context.MODE_PRIVATE);
        return new File(filesDir, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }
}
