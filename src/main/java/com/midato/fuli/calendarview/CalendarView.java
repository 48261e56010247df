/*
 * Draws either a month grid or a year picker straight onto a canvas, and maps taps back to dates
 * with the same cell geometry. The grid is seven cells across and six rows of days under a weekday
 * header, each row rowHeight tall. When collapsed it shrinks to the header plus the one week that
 * holds the selected day; CalendarLayout sets that flag and yearSelect directly. A tap on a day, a
 * tap on a month in the picker, and scrollToCurrent all go through select. It stores the date,
 * leaves the picker, redraws and notifies the listener.
 */
package com.midato.fuli.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Month grid: a row of weekdays over six rows of the selected day's month (only the selected
 * day's row when collapsed). The year select layout replaces it with a year row (‹ year ›) over
 * the twelve months of that year.
 */
public class CalendarView extends View {
    private static final String WEEK = "日一二三四五六";
    private static final int RED = Color.rgb(0xC0, 0x39, 0x2B);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    /**
     * The date whose month is shown; its day is drawn circled and decides which week stays visible
     * when collapsed.
     */
    private Calendar selected = Calendar.today();
    private int selectYear;
    boolean yearSelect;
    boolean collapsed;
    private OnCalendarSelectListener calendarSelectListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public int getCurYear() {
        return Calendar.today().year;
    }

    public int getCurMonth() {
        return Calendar.today().month;
    }

    public void scrollToCurrent() {
        select(Calendar.today(), false);
    }

    public void showYearSelectLayout(int year) {
        selectYear = year;
        yearSelect = true;
        invalidate();
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        yearSelect = false;
        invalidate();
        if (calendarSelectListener != null) calendarSelectListener.onCalendarSelect(calendar, isClick);
    }

    /** Grid index of the month's first day: its weekday, Sunday first. */
    private int offset() {
        return new Calendar(selected.year, selected.month, 1).toUtil().get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int firstShownCell() {
        // Index of the first cell in the selected day's week. Example: a month whose first day is
        // a Wednesday has offset 3, so day 10 sits in cell 12 and the visible row starts at 12 / 7
        // * 7 = 7.
        return collapsed ? (offset() + selected.day - 1) / 7 * 7 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the header plus one week row when collapsed and plus six rows otherwise, that
        // is 2 or 7 row heights.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * (collapsed ? 2 : 7)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sixth = getWidth() / 6f;
        float cell = getWidth() / 7f;
        paint.setColor(Color.DKGRAY);
        if (yearSelect) {
            // Below the year row, the remaining height is split into four rows of three months.
            float monthHeight = (getHeight() - rowHeight) / 4;
            drawText(canvas, "‹", sixth, rowHeight / 2);
            drawText(canvas, selectYear + "年", 3 * sixth, rowHeight / 2);
            drawText(canvas, "›", 5 * sixth, rowHeight / 2);
            for (int m = 0; m < 12; m++) {
                // Months sit in columns at 1/6, 3/6 and 5/6 of the width, matching the thirds that
                // onTouchEvent uses; month 5 (m = 4) lands in the middle column of the second row.
                drawText(canvas, (m + 1) + "月", (m % 3 * 2 + 1) * sixth, rowHeight + (m / 3 + 0.5f) * monthHeight);
            }
            return;
        }
        for (int i = 0; i < 7; i++) drawText(canvas, WEEK.substring(i, i + 1), (i + 0.5f) * cell, rowHeight / 2);
        Calendar today = Calendar.today();
        boolean todaysMonth = today.year == selected.year && today.month == selected.month;
        int offset = offset();
        int days = selected.toUtil().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int first = firstShownCell();
        for (int i = first; i < first + (collapsed ? 7 : 42); i++) {
            int day = i - offset + 1;
            // Cells before the month's first day or past its last day stay blank; 42 cells are
            // always enough, since the largest need is offset 6 plus 31 days, which is 37.
            if (day < 1 || day > days) continue;
            float x = (i % 7 + 0.5f) * cell;
            float y = ((i - first) / 7 + 1.5f) * rowHeight;
            // The selected day gets a filled red circle with white text; other days are red only
            // when they are today and the shown month is today's month.
            if (day == selected.day) {
                paint.setColor(RED);
                canvas.drawCircle(x, y, rowHeight * 0.45f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(todaysMonth && day == today.day ? RED : Color.BLACK);
            }
            drawText(canvas, String.valueOf(day), x, y);
        }
    }

    private void drawText(Canvas canvas, String text, float x, float centerY) {
        // Shifts the baseline by half of ascent plus descent, so the glyphs are centred vertically
        // on centerY.
        canvas.drawText(text, x, centerY - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // Acts only on a release inside the view; every other event is consumed, so the view keeps
        // receiving the gesture up to ACTION_UP.
        if (e.getAction() != MotionEvent.ACTION_UP || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return true;
        }
        int third = (int) (x * 3 / getWidth());
        if (yearSelect) {
            if (y >= rowHeight) {
                // Picker row (0 to 3) times three, plus the column third, plus one; a tap in the
                // middle third of the second row gives 1 * 3 + 1 + 1 = month 5.
                int month = (int) ((y - rowHeight) * 4 / (getHeight() - rowHeight)) * 3 + third + 1;
                select(new Calendar(selectYear, month, 1), false);
            } else if (third != 1) {
                // The left third goes back a year and the right third forward one; the middle
                // third, over the year label, does nothing.
                selectYear += third - 1;
                invalidate();
                if (yearChangeListener != null) yearChangeListener.onYearChange(selectYear);
            }
            return true;
        }
        int row = (int) (y / rowHeight);
        // Ignores the weekday header and, when collapsed, anything below the single week row.
        if (row == 0 || collapsed && row > 1) return true;
        // Reverses the drawing formula: the cell index minus offset, plus one; a result outside 1
        // to the month's length means a blank cell and is ignored below.
        int day = firstShownCell() + (row - 1) * 7 + (int) (x * 7 / getWidth()) - offset() + 1;
        if (day >= 1 && day <= selected.toUtil().getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            select(new Calendar(selected.year, selected.month, day), true);
        }
        return true;
    }
}
