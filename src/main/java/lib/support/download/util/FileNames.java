package lib.support.download.util;

import android.webkit.URLUtil;

/** File names for downloads. */
public class FileNames {

    /** The name a download of that URL is saved under (from the disposition, the URL or the type). */
    public static String guessFileName(String url, String disposition, String mime) {
        return URLUtil.guessFileName(url, disposition, mime);
    }
}
