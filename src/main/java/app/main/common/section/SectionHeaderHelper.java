package app.main.common.section;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.ToLongFunction;

import lib.ui.kit.list.SectionInfo;

/**
 * Groups list rows by day. It keeps one day per row, in list order, so it must change together
 * with the list (setItems, addSection for a row inserted at the top, removeSection).
 */
public class SectionHeaderHelper {
    private final List<Long> days = new ArrayList<>();
    private SectionHeaderDecoration decoration;

    public SectionHeaderHelper() {
    }

    public void attach(SectionHeaderDecoration decoration) {
        this.decoration = decoration;
    }

    public void addDecoration(SectionHeaderDecoration decoration) {
        attach(decoration);
    }

    /** Takes the rows' times (milliseconds) and groups them by day. */
    public <T> void setItems(List<T> items, ToLongFunction<T> timeMillis) {
        days.clear();
        for (T item : items) {
            days.add(dayStart(timeMillis.applyAsLong(item)));
        }
    }

    public <T> void group(List<T> items, ToLongFunction<T> timeMillis) {
        setItems(items, timeMillis);
    }

    /** A row was inserted at the top of the list. */
    public void addSection(long timeMillis) {
        days.add(0, dayStart(timeMillis));
    }

    public void removeSection(int position) {
        if (position >= 0 && position < days.size()) {
            days.remove(position);
        }
    }

    public void removeAt(int position) {
        removeSection(position);
    }

    /** The section of the row at position, or null past the end. */
    public SectionInfo sectionAt(int position) {
        if (position < 0 || position >= days.size()) {
            return null;
        }
        long day = days.get(position);
        boolean start = position == 0 || days.get(position - 1) != day;
        boolean last = position == days.size() - 1 || days.get(position + 1) != day;
        return new SectionInfo(titleOf(day), start, last);
    }

    public SectionInfo getSection(int position) {
        return sectionAt(position);
    }

    public SectionInfo getHeaderItem(int position) {
        return sectionAt(position);
    }

    private String titleOf(long day) {
        if (decoration != null) {
            return decoration.getTitle(day);
        }
        return java.text.DateFormat.getDateInstance().format(new java.util.Date(day));
    }

    private static long dayStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
