package cn.ixbetec.party.support.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from the server, which gives times as Unix seconds.
 */
public class DateUtil {

    public static String formatDate(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    public static String getYear(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        return String.valueOf(calendar.get(Calendar.YEAR));
    }
}
