package app.links;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.browser.di.AppServices;
import lib.support.download.TaskManager;
import lib.support.download.TaskManagers;
import lib.support.download.model.entity.Task;
import mark.via.gp.R;

/**
 * Human-readable sizes, the storage the app uses, the clearing of browsing data, and opening a
 * link in another app.
 */
public class ByteFormat {

    /** {@code bytes} as "512 B", "1.5 KB", "2.0 MB", "1.1 GB". */
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        return String.format(Locale.ROOT, "%.1f %s", value, units[unit]);
    }

    /** Opens {@code url} in the app that handles it. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no installed app handles this link
        }
    }

    /** A dialog with the space the cache, the files and the databases take. */
    public static void showStorageUsage(Context context) {
        File dataDir = context.getFilesDir().getParentFile();
        long cache = sizeOf(context.getCacheDir());
        long files = sizeOf(context.getFilesDir());
        long databases = sizeOf(new File(dataDir, "databases"));
        long web = sizeOf(new File(dataDir, "app_webview"));
        String message = "Cache: " + format(cache)
                + "\nFiles: " + format(files)
                + "\nDatabases: " + format(databases)
                + "\nWeb data: " + format(web)
                + "\n\n" + format(cache + files + databases + web);
        new AlertDialog.Builder(context)
                .setTitle(R.string.settings_storage)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    // clearing

    /** Deletes the app's cache, the WebView's page cache included. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** Local storage, IndexedDB and the other web storage of all sites. */
    public static void clearWebStorage(Context context) {
        WebStorage.getInstance().deleteAllData();
    }

    public static void clearCookies(Context context) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.removeAllCookies(null);
        cookies.flush();
    }

    /** The browsing history of the app's database. */
    public static void clearHistory(Context context) {
        AppServices.getBookmarkRepository().clearHistory();
    }

    /** Saved form entries and HTTP-auth logins of the WebView. */
    public static void clearFormData(Context context) {
        WebViewDatabase database = WebViewDatabase.getInstance(context);
        database.clearFormData();
        database.clearHttpAuthUsernamePassword();
    }

    /** The list of downloads (the files stay). */
    public static void clearDownloads(Context context) {
        TaskManager manager = TaskManagers.create(context);
        for (Task task : new ArrayList<>(manager.getAll())) {
            manager.remove(task.getId());
        }
    }

    /** Location grants given to sites. */
    public static void clearPermissions() {
        GeolocationPermissions.getInstance().clearAll();
    }
}
