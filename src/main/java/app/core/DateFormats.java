package app.core;

import com.alibaba.fastjson2.util.DateUtils;

import java.time.ZoneId;

/** Date reading defaults. */
final class DateFormats {

    /** The zone a date text without one is read in. */
    static final ZoneId DEFAULT_FORMAT = DateUtils.DEFAULT_ZONE_ID;

    private DateFormats() {
    }
}
