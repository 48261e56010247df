package com.midato.fuli.calendarview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void yearSelectDayTapAndReturnToToday() {
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication(), null);
        view.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                events.add(String.format("%tF %b", calendar.getTimeInMillis(), isClick));
            }
        });
        view.setOnYearChangeListener(year -> events.add("year " + year));
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 700, view.getMeasuredHeight());
        float row = view.getHeight() / 7f;

        view.showYearSelectLayout(2023);
        tap(view, 650, row / 2); // ›
        tap(view, 350, row * 1.75f); // 2月: middle column of the first of four month rows below the year
        // February 2024 starts on a Thursday: the 29th is in the fifth week's Thursday column
        tap(view, 450, 5.5f * row);
        view.scrollToCurrent();

        assertEquals(List.of("year 2024", "2024-02-01 false", "2024-02-29 true",
                String.format("%tF false", System.currentTimeMillis())), events);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
