// Stand-in for the game shell's download engine (DownloadCallback): no served library has its API.
package app.core;

/**
 * Part of the stand-in for the game shell's download engine (FileDownloader / DownloadCallback / DownloadTask:
 * an engine whose API no served library has). What a download reports, in this order: start (or resume when
 * part of the file is there), progress, then complete or error.
 */
public abstract class DownloadCallback {

    protected void onStart(DownloadTask task) {
    }

    protected void onResume(DownloadTask task, long downloaded, long total) {
    }

    protected void onProgress(DownloadTask task, long downloaded, long total) {
    }

    protected void onRetry(DownloadTask task, long downloaded, long total) {
    }

    protected void onError(DownloadTask task, Throwable throwable) {
    }

    protected void onComplete(DownloadTask task) {
    }
}
