package cn.norsatro.subeplayreal.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the screens show and compare them. Activity times are the picker's unpadded
 * "year-month-day hour:minute" text, e.g. "2024-3-5 9:5".
 */
public class TimeUtil {
    private static final String PICKER_TIME = "yyyy-M-d H:m";

    /** Today, e.g. "2024-03-05". */
    public static String showTimeForHistoryRecord() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** Now, e.g. "2024-03-05 09:05:07"; sorts as text in time order. */
    public static String showTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** Negative when end is before start, 0 when equal, positive when after. */
    public static int compareTimeStrings(String end, String start) {
        return Long.compare(showActivityStartTime(end), showActivityStartTime(start));
    }

    /** The picker time as milliseconds. */
    public static long showActivityStartTime(String time) {
        try {
            return new SimpleDateFormat(PICKER_TIME, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    public static int showStartTimeHour(String time) {
        return Integer.parseInt(time.split(" ")[1].split(":")[0]);
    }

    public static int showStartTimeMinute(String time) {
        return Integer.parseInt(time.split(" ")[1].split(":")[1]);
    }

    /** The day of the given milliseconds in the picker's form, e.g. "2024-3-5". */
    public static String showStartTime(long millis) {
        return new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(new Date(millis));
    }
}
