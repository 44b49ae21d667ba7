/*
 * Formats server millisecond times with a pattern, or takes out their calendar year, both in the
 * device's default time zone.
 */
package cn.ixbetec.party.support.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from the server, which gives times in milliseconds.
 */
public class DateUtil {

    public static String formatDate(String pattern, long time) {
        // Locale.CHINA fixes the month and day names whatever the device language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return String.valueOf(calendar.get(Calendar.YEAR));
    }
}
