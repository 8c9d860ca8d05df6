// Stand-in for the game shell's download engine (DownloadTask): no served library has its API.
package app.core;

/**
 * Part of the stand-in for the game shell's download engine (FileDownloader / DownloadCallback / DownloadTask:
 * an engine whose API no served library has). One download: its address and target file.
 */
public class DownloadTask {

    private final String url;
    private final String destination;

    DownloadTask(String url, String destination) {
        this.url = url;
        this.destination = destination;
    }

    public String getUrl() {
        return url;
    }

    public String getDestination() {
        return destination;
    }
}
