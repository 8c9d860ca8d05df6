package app.links;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where the icon and the page thumbnail of a site are kept: one file per host under the app's
 * files folder, named by the host's digest.
 */
public class ThumbnailLoader {

    /** The path of the site icon of {@code url} (the file may not exist). */
    public static String getIconPath(Context context, String url) {
        return new File(new File(context.getFilesDir(), "icons"), key(url) + ".png").getPath();
    }

    /** The Uri of the page thumbnail of {@code url} (the file may not exist). */
    public static Uri getThumbnailUri(Context context, String url) {
        return Uri.fromFile(new File(new File(context.getFilesDir(), "thumbnails"), key(url) + ".png"));
    }

    private static String key(String url) {
        String host = lib.support.core.text.UrlCodec.getHost(url);
        return TextHashUtils.hash(host.isEmpty() ? url : host);
    }
}
