package app.browser.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A form POST on a worker thread; the completion callback runs on the main thread whatever the answer. */
public class SyncTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable onComplete;

    public SyncTask(Context context) {
    }

    public void setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    /** Sends the fields (null values are left out). */
    public void post(String url, Map<String, String> form) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                body.add(e.getKey(), e.getValue());
            }
        }
        FormBody formBody = body.build();
        new Thread(() -> {
            try (Response ignored = CLIENT.newCall(new Request.Builder().url(url).post(formBody).build()).execute()) {
                // the answer is not read
            } catch (IOException | IllegalArgumentException ignored) {
                // the callback runs either way
            }
            if (onComplete != null) {
                mainHandler.post(onComplete);
            }
        }, "SyncTask").start();
    }
}
