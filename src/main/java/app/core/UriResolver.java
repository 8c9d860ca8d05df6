package app.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Turns a picked picture's Uri into a file path and a file path into a Uri the resolver can open. */
public final class UriResolver {

    private UriResolver() {
    }

    /** The file path of {@code uri}: the path of a file Uri, else the media store's data column. */
    public static String resolve(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** A Uri for {@code path}: a content Uri stays as it is, a file path becomes a file Uri. */
    public static Uri resolve(Activity activity, String path) {
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + ":")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }
}
