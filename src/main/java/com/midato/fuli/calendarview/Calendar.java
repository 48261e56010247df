/*
 * Immutable year, month and day with months numbered 1 to 12, converted to and from
 * java.util.Calendar, whose months start at 0.
 */
package com.midato.fuli.calendarview;

public class Calendar {
    final int year;
    final int month;
    final int day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static Calendar today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    java.util.Calendar toUtil() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Clears every field first, so the result is midnight local time of that day and
        // getTimeInMillis gives the same value on each call.
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public int getYear() {
        return year;
    }

    public long getTimeInMillis() {
        return toUtil().getTimeInMillis();
    }
}
