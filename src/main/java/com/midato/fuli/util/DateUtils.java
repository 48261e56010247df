package com.midato.fuli.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    /**
     * The day of the given time as yyyyMMdd digits, e.g. 20260301.
     */
    public static long get_time(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return toDay(calendar);
    }

    /**
     * The day {@code days} after the yyyyMMdd day (before it when negative), as yyyyMMdd.
     */
    public static long addDays(long day, int days) {
        Calendar calendar = new GregorianCalendar((int) (day / 10000), (int) (day / 100 % 100) - 1, (int) (day % 100));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return toDay(calendar);
    }

    private static long toDay(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getYearMmDd(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String getYearAndMm(long millis) {
        return format("yyyy年M月", millis);
    }

    public static int get_hour(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The prompt of a knock that stops at the given time.
     */
    public static String specifiedTime(long millis) {
        return format("MM月dd日 HH:mm", millis) + "停止";
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
