package com.midato.fuli.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.GregorianCalendar;

public class DateUtilsTest {

    @Test
    public void stepsDaysAcrossMonthAndYearEnds() {
        assertEquals(20270101L, DateUtils.getBeforeDay(20261231, 1));
        assertEquals(20260228L, DateUtils.getBeforeDay(20260301, -1));
    }

    @Test
    public void timeBecomesItsDayDigits() {
        long millis = new GregorianCalendar(2026, 0, 5, 23, 59).getTimeInMillis();
        assertEquals(20260105L, DateUtils.get_time(millis));
        assertEquals("2026-01-05", DateUtils.getYearMmDd(millis));
        assertEquals(23, DateUtils.get_hour(millis));
    }
}
