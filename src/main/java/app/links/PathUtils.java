package app.links;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Paths and text files under the app's storage.
 */
public class PathUtils {

    /** {@code parent} and {@code name} joined with one separator. */
    public static String join(String parent, String name) {
        if (parent == null || parent.isEmpty()) {
            return name;
        }
        if (parent.endsWith(File.separator)) {
            return parent + name;
        }
        return parent + File.separator + name;
    }

    /** The shared storage root followed by {@code sub}. */
    public static String getStoragePath(String sub) {
        return Environment.getExternalStorageDirectory().getPath() + sub;
    }

    /** The app's files folder. */
    public static String getFilesPath(Context context) {
        return context.getFilesDir().getPath();
    }

    /** The folder of the ad-block filter lists (created when missing). */
    public static String getFilterDir(Context context) {
        File dir = new File(context.getFilesDir(), "filters");
        dir.mkdirs();
        return dir.getPath();
    }

    /** The path of the filter-list file {@code name}. */
    public static String getFile(Context context, String name) {
        return new File(getFilterDir(context), name).getPath();
    }

    /** The file the design settings are kept in. */
    public static String getSettingsPath(Context context) {
        return new File(context.getFilesDir(), "design.properties").getPath();
    }

    /** A path for {@code name} in the cache folder {@code dir} (created), or null when it cannot be made. */
    public static String getCacheFile(Context context, String dir, String name) {
        File folder = new File(context.getCacheDir(), dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        return new File(folder, name).getPath();
    }

    public static String tempPath(Context context, String dir, String name) {
        return getCacheFile(context, dir, name);
    }

    /** Copies the content of {@code uri} to {@code target}; its path, or null on failure. */
    public static String copyUriTo(Context context, Uri uri, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** True for a file that exists and is not empty. */
    public static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The lines of the file at {@code path}; empty when it cannot be read. */
    public static List<String> readLines(String path) {
        try {
            return Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** Replaces the file's content with {@code text} (UTF-8); false on failure. */
    public static boolean write(File file, String text) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeText(File file, String text) {
        return write(file, text);
    }

    /** Deletes the file at {@code path}; false when nothing was deleted. */
    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }
}
