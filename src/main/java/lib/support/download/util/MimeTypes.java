package lib.support.download.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** MIME types of file extensions. */
public class MimeTypes {

    /** The type of the extension, or fallback when it has none. */
    public static String fromExtension(String ext, String fallback) {
        if (ext == null || ext.isEmpty()) {
            return fallback;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        return type != null ? type : fallback;
    }
}
