package app.links;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for file names, the current time, and the locales of the app.
 */
public class TimeUtils {

    /** The time now as {@code yyyyMMdd_HHmmss}, for file names. */
    public static String formatNow() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    public static String currentDate() {
        return formatNow();
    }

    public static String timestamp() {
        return formatNow();
    }

    public static String now() {
        return formatNow();
    }

    /** The current time in ms. */
    public static long current(Context context) {
        return System.currentTimeMillis();
    }

    /** The locale the app's resources are shown in. */
    public static Locale getLocale(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /** The user's locales in order of preference (for Accept-Language). */
    public static LocaleList getLocales() {
        return LocaleList.getDefault();
    }

    /** The BCP 47 tag of the locale, e.g. "zh-CN". */
    public static String languageTag(Locale locale) {
        return locale.toLanguageTag();
    }

    /** The language of a language tag, e.g. "zh" for "zh-TW". */
    public static String toLanguageCode(String tag) {
        return Locale.forLanguageTag(tag).getLanguage();
    }
}
