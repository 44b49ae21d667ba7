package cn.ixbetec.party.support.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

/**
 * The server's times are in milliseconds; lists show them as dates, book lists as a year.
 */
public class DateUtilTest {

    /**
     * JUnit makes a new instance per test, so this is the zone in force before each test, restored
     * afterwards for the other tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void formatsServerTimesInLocalTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // 1500000000000 ms is 2017-07-14 02:40 UTC, which is 10:40 in Shanghai (UTC+8).
        assertEquals("2017-07-14", DateUtil.formatDate("yyyy-MM-dd", 1500000000000L));
        assertEquals("2017年07月14日10:40", DateUtil.formatDate("yyyy年MM月dd日kk:mm", 1500000000000L));
        assertEquals("2018", DateUtil.getYear(1514736000000L)); // 2018-01-01 00:00 in Shanghai, still 2017 in UTC
    }
}
