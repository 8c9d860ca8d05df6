package app.links;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Times for display.
 */
public class TimeFormatter {

    /** Date and time of {@code millis} in the user's format. */
    public static String format(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR);
    }
}
