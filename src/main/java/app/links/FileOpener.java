package app.links;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files behind Uris: {@code file:} Uris, documents of the storage access framework (picked
 * files and folder trees) and entries of the Downloads collection are handled alike. A
 * "directory" is a folder-tree Uri, an absolute path, or a public folder name such as
 * {@link Environment#DIRECTORY_DOWNLOADS}.
 */
public class FileOpener {

    // streams

    /** An input stream of the Uri, or null when it cannot be opened. */
    public static InputStream openInputStream(Context context, Uri uri) {
        try {
            if (isFileUri(uri)) {
                return new FileInputStream(uri.getPath());
            }
            return context.getContentResolver().openInputStream(uri);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** An output stream that replaces the Uri's content, or null when it cannot be opened. */
    public static OutputStream openOutputStream(Context context, Uri uri) {
        try {
            if (isFileUri(uri)) {
                return new FileOutputStream(uri.getPath());
            }
            return context.getContentResolver().openOutputStream(uri, "wt");
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Copies the content of {@code from} to {@code to}; false when either side fails. */
    public static boolean copy(Context context, Uri from, Uri to) {
        try (InputStream in = openInputStream(context, from);
             OutputStream out = openOutputStream(context, to)) {
            if (in == null || out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyTo(Context context, Uri from, Uri to) {
        return copy(context, from, to);
    }

    // creating

    /** A new, empty file {@code name} in {@code dir}; null when it exists already or cannot be made. */
    public static Uri createFile(Context context, String dir, String name, String mime) {
        if (dir == null || name == null) {
            return null;
        }
        if (isTreeUri(dir)) {
            try {
                Uri tree = Uri.parse(dir);
                Uri parent = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
                return DocumentsContract.createDocument(context.getContentResolver(), parent,
                        mime == null ? "application/octet-stream" : mime, name);
            } catch (Exception e) {
                return null;
            }
        }
        if (!dir.startsWith("/") && Build.VERSION.SDK_INT >= 29) {
            Uri uri = insertDownload(context, dir, name, mime);
            if (uri != null) {
                return uri;
            }
        }
        File parent = dir.startsWith("/") ? new File(dir)
                : Build.VERSION.SDK_INT >= 29 ? context.getExternalFilesDir(dir)
                : Environment.getExternalStoragePublicDirectory(dir);
        if (parent == null) {
            return null;
        }
        try {
            File file = new File(parent, name);
            if ((!parent.isDirectory() && !parent.mkdirs()) || !file.createNewFile()) {
                return null;
            }
            return Uri.fromFile(file);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** A new entry of the Downloads collection under {@code dir} (API 29+), or null. */
    private static Uri insertDownload(Context context, String dir, String name, String mime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        if (mime != null) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        }
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        try {
            return context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Uri createDownloadUri(Context context, String dir, String name, String mime) {
        return createFile(context, dir, name, mime);
    }

    /** The Uri a file {@code name} in {@code parent} has (whether or not it exists yet). */
    public static Uri buildUri(Context context, String parent, String name, String mime) {
        if (isTreeUri(parent) || isUri(parent) && parent.startsWith(ContentResolver.SCHEME_CONTENT)) {
            Uri parentUri = Uri.parse(parent);
            String parentId = DocumentsContract.isDocumentUri(context, parentUri)
                    ? DocumentsContract.getDocumentId(parentUri)
                    : DocumentsContract.getTreeDocumentId(parentUri);
            return DocumentsContract.buildDocumentUriUsingTree(parentUri, parentId + "/" + name);
        }
        String path = parent.startsWith(ContentResolver.SCHEME_FILE) ? Uri.parse(parent).getPath() : parent;
        return Uri.fromFile(new File(path, name));
    }

    /** Keeps access to a picked document across restarts (ignored for other Uris). */
    public static void takePermission(Context context, Uri uri) {
        if (isFileUri(uri)) {
            return;
        }
        try {
            context.getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            // not a persistable grant (e.g. a Downloads entry the app owns)
        }
    }

    // queries

    public static boolean exists(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if (isFileUri(uri)) {
            return new File(uri.getPath()).exists();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The name the file shows under, or null when it cannot be read. */
    public static String getDisplayName(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (isFileUri(uri)) {
            return new File(uri.getPath()).getName();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // fall through to the Uri's own name
        }
        return uri.getLastPathSegment();
    }

    public static String getFileName(Context context, Uri uri) {
        return getDisplayName(context, uri);
    }

    /** True when the file behind {@code uri} is called {@code name}. */
    public static boolean hasName(Context context, Uri uri, String name) {
        return name != null && name.equals(getDisplayName(context, uri));
    }

    /** The size in bytes, or -1 when unknown. */
    public static long getSize(Context context, Uri uri) {
        if (isFileUri(uri)) {
            File file = new File(uri.getPath());
            return file.exists() ? file.length() : -1;
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // unknown
        }
        return -1;
    }

    /** True for text that is a Uri ({@code content:} or {@code file:}) rather than a path. */
    public static boolean isUri(String path) {
        return path != null && (path.startsWith(ContentResolver.SCHEME_CONTENT + ":")
                || path.startsWith(ContentResolver.SCHEME_FILE + ":"));
    }

    // changing

    public static boolean delete(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if (isFileUri(uri)) {
            return new File(uri.getPath()).delete();
        }
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
            }
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Renames the file {@code from} to the name (and place, for files) of {@code to}. */
    public static boolean renameTo(Context context, Uri from, Uri to) {
        if (isFileUri(from) && isFileUri(to)) {
            return new File(from.getPath()).renameTo(new File(to.getPath()));
        }
        String name = to.getLastPathSegment();
        if (name == null) {
            return false;
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        try {
            return DocumentsContract.renameDocument(context.getContentResolver(), from, name) != null;
        } catch (Exception e) {
            return false;
        }
    }

    // helpers

    private static boolean isFileUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }

    private static boolean isTreeUri(String dir) {
        return dir != null && dir.startsWith(ContentResolver.SCHEME_CONTENT + ":") && dir.contains("/tree/");
    }
}
