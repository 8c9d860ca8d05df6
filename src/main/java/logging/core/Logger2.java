/*
 * Static logging entry points that each forward to a single Timber call, at debug, info, warn or
 * error level, with format arguments passed through for Timber to format.
 */
package logging.core;

import timber.log.Timber;

/**
 * The app's log calls; every level goes to Timber and so to the planted trees (the log file
 * among them).
 */
public final class Logger2 {
    /**
     * Private, so the class is used only through its static methods.
     */
    private Logger2() {
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(Throwable t) {
        Timber.d(t);
    }

    public static void logThrowable(Throwable t) {
        Timber.e(t);
    }

    public static void logException(Exception e) {
        Timber.e(e);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void i(Throwable t) {
        Timber.i(t);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void warn(Throwable t) {
        Timber.w(t);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable t) {
        Timber.d(t);
    }
}
