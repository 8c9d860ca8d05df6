// Stand-in for the game shell's download engine (FileDownloader): no served library has its API.
package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the game shell's download engine (FileDownloader / DownloadCallback / DownloadTask: an engine
 * whose API no served library has). Downloads one URL to a file with OkHttp on a background thread, resuming
 * with a Range request when part of the file is there.
 */
public final class FileDownloader {

    private static OkHttpClient client;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private FileDownloader() {
    }

    public static synchronized void init(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String url;
        private String destination;
        private DownloadCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder destination(String destination) {
            this.destination = destination;
            return this;
        }

        public Builder callback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public DownloadTask start() {
            final DownloadTask task = new DownloadTask(url, destination);
            final DownloadCallback cb = callback;
            EXECUTOR.execute(() -> run(task, cb));
            return task;
        }
    }

    private static void run(DownloadTask task, DownloadCallback callback) {
        File file = new File(task.getDestination());
        long existing = file.isFile() ? file.length() : 0;
        OkHttpClient http;
        synchronized (FileDownloader.class) {
            http = client != null ? client : (client = new OkHttpClient());
        }
        Request.Builder request = new Request.Builder().url(task.getUrl());
        if (existing > 0) {
            request.header("Range", "bytes=" + existing + "-");
        }
        try (Response response = http.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            boolean resumed = existing > 0 && response.code() == 206;
            long done = resumed ? existing : 0;
            long length = body.contentLength();
            long total = length < 0 ? -1 : done + length;
            if (resumed) {
                callback.onResume(task, done, total);
            } else {
                callback.onStart(task);
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    callback.onProgress(task, done, total);
                }
            }
            callback.onComplete(task);
        } catch (IOException | RuntimeException e) {
            callback.onError(task, e);
        }
    }
}
