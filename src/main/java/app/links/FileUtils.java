package app.links;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's own files.
 */
public class FileUtils {

    /** The folder of the custom home-page design files. */
    public static File getDesignDir(Context context) {
        return new File(context.getFilesDir(), "design");
    }

    /** Deletes {@code file} and, for a folder, everything in it; true when it is gone. */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
