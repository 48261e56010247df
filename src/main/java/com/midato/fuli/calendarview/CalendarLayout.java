/*
 * Vertical layout that finds its CalendarView child once inflated, and lets a vertical drag that
 * starts above that view's bottom edge toggle the view's collapsed flag. onInterceptTouchEvent
 * remembers where a touch went down. It takes over the gesture once a move goes farther than the
 * touch slop, unless the year picker is showing. onTouchEvent then sets collapsed on release by
 * comparing the release y with the down y.
 */
package com.midato.fuli.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stacks its children vertically. A vertical drag that starts on the CalendarView child collapses
 * it to the selected week (up) or expands it to the whole month (down).
 */
public class CalendarLayout extends LinearLayout {
    private final int touchSlop;
    private CalendarView calendarView;
    private float downY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) calendarView = (CalendarView) getChildAt(i);
        }
    }

    public boolean isExpand() {
        return !calendarView.collapsed;
    }

    public void expand() {
        setCollapsed(false);
    }

    private void setCollapsed(boolean collapsed) {
        calendarView.collapsed = collapsed;
        calendarView.requestLayout();
        calendarView.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) downY = e.getY();
        return e.getAction() == MotionEvent.ACTION_MOVE && !calendarView.yearSelect
                && downY < calendarView.getBottom() && Math.abs(e.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Releasing above the down point (a drag upward) collapses the view; releasing at or below
        // it expands it.
        if (e.getAction() == MotionEvent.ACTION_UP) setCollapsed(e.getY() < downY);
        // Consumes every event after the intercepted move, so the rest of the gesture comes here
        // until release.
        return e.getAction() != MotionEvent.ACTION_DOWN;
    }
}
