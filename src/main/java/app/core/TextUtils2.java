package app.core;

import java.io.File;
import java.util.Locale;

/** Path and text helpers of the download model. */
final class TextUtils2 {

    private TextUtils2() {
    }

    /**
     * The target file path: {@code path} itself, or {@code path/filename} when {@code path} is a directory;
     * null while the path (or, for a directory, the file name) is unknown.
     */
    static String joinPath(String path, boolean pathAsDirectory, String filename) {
        if (path == null) {
            return null;
        }
        if (pathAsDirectory) {
            return filename == null ? null : new File(path, filename).getPath();
        }
        return path;
    }

    /** The file a download is written to before it completes. */
    static String toFileName(String targetPath) {
        return format("%s.temp", targetPath);
    }

    static String format(String text, Object... args) {
        return String.format(Locale.ENGLISH, text, args);
    }
}
