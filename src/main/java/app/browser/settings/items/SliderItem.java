package app.browser.settings.items;

import java.util.Locale;

/**
 * Row with a title, a value label and a slider from min to max in steps of step. The label is
 * format applied to the value in locale.
 */
public class SliderItem {
    public final String title;
    public final String format;
    public final Locale locale;
    public int value;
    public final int min;
    public final int max;
    public final int step;

    public SliderItem(int id, String title, String format, Locale locale, int value, int min, int max,
                      int step, int defaultValue) {
        this.title = title;
        this.format = format;
        this.locale = locale;
        this.value = value;
        this.min = min;
        this.max = max;
        this.step = step;
    }

    /** The value label, e.g. "120%" for "%d%%". */
    public String formatValue(int value) {
        return String.format(locale, format, value);
    }
}
