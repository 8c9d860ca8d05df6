/*
 * Logs each script event's JSON at info level, but only after setEnabled(true). Logging is off by
 * default because the flag starts false.
 */
package app.core;

import android.util.Log;

/** Writes the script's events to the log while enabled. */
public final class EventReporter {

    private static final String TAG = "EventReporter";
    private static volatile boolean enabled;

    private EventReporter() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void reportEvent(CallParams request) {
        if (enabled) {
            Log.i(TAG, request.toString());
        }
    }
}
