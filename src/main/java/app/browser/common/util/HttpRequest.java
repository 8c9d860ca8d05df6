/*
 * Runs one GET per execute call on its own thread and hands the body to a callback on the main
 * looper, showing a blocking progress dialog meanwhile when asked.
 */
package app.browser.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.function.Consumer;

import kit.core.userscript.net.HttpFetcher;

/**
 * A GET on a worker thread; the body (or "" on any failure) is handed to the result callback on
 * the main thread, with an optional progress dialog meanwhile.
 */
public class HttpRequest {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean showProgress;
    private Consumer<String> onResult;

    public HttpRequest(Context context) {
        this.context = context;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setOnResult(Consumer<String> onResult) {
        this.onResult = onResult;
    }

    public void execute(String url) {
        ProgressDialog dialog = null;
        // A ProgressDialog is made only for an Activity context; with any other context the
        // request runs without one. The dialog can't be cancelled, so it stays until the result
        // arrives.
        if (showProgress && context instanceof Activity) {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
        final ProgressDialog progress = dialog;
        new Thread(() -> {
            String body = fetch(url);
            // The dialog is dismissed and the callback is read on the main thread, so onResult is
            // the one set when the result lands, not when execute ran.
            mainHandler.post(() -> {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                if (onResult != null) {
                    onResult.accept(body);
                }
            });
        }, "HttpRequest").start();
    }

    private static String fetch(String url) {
        try {
            return HttpFetcher.fetch(url);
        } catch (IOException e) {
            // An empty body and an I/O failure both arrive as the empty string.
            return "";
        }
    }
}
