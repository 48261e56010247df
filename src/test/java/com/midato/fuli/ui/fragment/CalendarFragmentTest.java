/*
 * Hosts the calendar tab and checks the shown day after a tap in the month grid, after the
 * return-to-today button, and after picking a month from the year view. Taps are built as touch
 * down and up events at coordinates computed from the calendar view's size.
 */
package com.midato.fuli.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.midato.fuli.R;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest extends TabFixture {

    /**
     * Waits for both the lunar date and the yi text, then checks the ji text, the ganzhi line and
     * the year-month title.
     */
    private void shows(Solar day) throws Exception {
        Lunar l = day.getLunar();
        until(() -> text(R.id.tv_chinese_calendar).equals(l.getMonthInChinese() + "月" + l.getDayInChinese())
                && text(R.id.tv_calendar_yi).equals(String.join(" ", l.getDayYi())));
        assertEquals(String.join(" ", l.getDayJi()), text(R.id.tv_calendar_ji));
        assertTrue(text(R.id.tv_chinese_info).contains(l.getYearInGanZhi() + "年 " + l.getMonthInGanZhi() + "月 " + l.getDayInGanZhi() + "日"));
        assertEquals(day.getYear() + "年" + day.getMonth() + "月", text(R.id.tv_title_time));
    }

    @Test
    public void dayTapTodayAndYearSelection() throws Exception {
        host(new CalendarFragment());
        Solar today = Solar.fromDate(new Date());
        shows(today);

        View grid = root.findViewById(R.id.calendarView);
        // The grid is treated as 7 columns by 7 rows: one header row, then the week rows.
        float w = grid.getWidth() / 7f;
        float row = grid.getHeight() / 7f;
        // Uses the 1st, or the 2nd when today is the 1st, so the tap always changes the selected
        // day.
        Solar day = Solar.fromYmd(today.getYear(), today.getMonth(), today.getDay() == 1 ? 2 : 1);
        // The cell index is the weekday of the month's 1st plus day - 1. For example, if the 1st
        // is weekday 3, day 1 is cell 3: column 3, first week row, tapped at 1.5 rows down to skip
        // the header.
        int cell = Solar.fromYmd(today.getYear(), today.getMonth(), 1).getWeek() + day.getDay() - 1;
        tap(grid, (cell % 7 + 0.5f) * w, (cell / 7 + 1.5f) * row);
        shows(day);

        click(root.findViewById(R.id.tv_return_today));
        shows(today);

        click(root.findViewById(R.id.tv_title_time));
        assertEquals(String.valueOf(today.getYear()), text(R.id.tv_title_time));
        // In the year view, the top row's right side holds the next-year control.
        tap(grid, grid.getWidth() * 5 / 6f, row / 2); // ›
        assertEquals(String.valueOf(today.getYear() + 1), text(R.id.tv_title_time));
        // Below the top row, x at 5/6 of the width and y at 1/8 of the remaining height land in
        // the first row, third column. With three columns and four rows, that cell is March.
        tap(grid, grid.getWidth() * 5 / 6f, row + (grid.getHeight() - row) / 8); // 3月
        shows(Solar.fromYmd(today.getYear() + 1, 3, 1));
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share the same point and down time, and the up comes 50 ms later, so the
        // view sees a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
