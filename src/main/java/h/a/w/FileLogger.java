/*
 * A Timber tree that writes each log call as one timestamped line to a file for each day under the
 * app's files/logs directory. The constructor only fixes the directory; log creates it on first
 * use and picks the file from today's date, so lines written after midnight go to a new file.
 */
package h.a.w;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * A Timber tree that appends every log line to files/logs/<date>.log, one file per day.
 * The log viewer finds it among Timber's planted trees and lists its file.
 */
public class FileLogger extends Timber.Tree {
    private final File dir;

    public FileLogger(Context context) {
        this.dir = new File(context.getFilesDir(), "logs");
    }

    /** The file of today's lines. */
    public String getFilePath() {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        return new File(dir, day + ".log").getAbsolutePath();
    }

    @Override
    protected synchronized void log(int priority, String tag, String message, Throwable t) {
        // If the directory is missing and cannot be made, the line is dropped silently rather than
        // thrown back to the caller.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        // The file is opened in append mode and closed after each line, so nothing stays open
        // between calls; a write failure goes only to logcat.
        try (PrintWriter out = new PrintWriter(new FileWriter(getFilePath(), true))) {
            out.println(time + " " + level(priority) + "/" + (tag == null ? "" : tag) + ": " + message);
        } catch (IOException e) {
            Log.w("FileLogger", "Cannot write the log file", e);
        }
    }

    private static String level(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                return "A";
        }
    }
}
