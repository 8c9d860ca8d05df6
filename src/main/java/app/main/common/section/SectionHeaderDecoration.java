package app.main.common.section;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

/**
 * Day sections of a list: names the day a section stands for (today, yesterday, or the date).
 * SectionHeaderHelper takes its titles from here once attached.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    private final Context context;

    public SectionHeaderDecoration(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The title of the day that starts at dayStart (local midnight). */
    public String getTitle(long dayStart) {
        long now = System.currentTimeMillis();
        if (now - dayStart >= 0 && now - dayStart < 2 * DateUtils.DAY_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(dayStart, now, DateUtils.DAY_IN_MILLIS).toString();
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayStart);
        int flags = DateUtils.FORMAT_SHOW_DATE;
        if (day.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_YEAR;
        }
        return DateUtils.formatDateTime(context, dayStart, flags);
    }
}
