/*
 * Connects CalendarFragment's fields to views found in the inflated source view. It also sends
 * taps on the title and on the return-today view to onViewClicked through debouncing listeners.
 * The constructor must run before the fragment touches those fields, and unbind undoes everything
 * once; a second call throws.
 */
package com.midato.fuli.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.fuli.R;
import com.midato.fuli.calendarview.CalendarLayout;
import com.midato.fuli.calendarview.CalendarView;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  /**
   * Held only so unbind can detach the title's click listener.
   */
  private View view7f090290;

  private View view7f09027e;

  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    // The title view is both the tvTime field and a click target, so it is looked up once and used
    // for both roles.
    view = Utils.findRequiredView(source, R.id.tv_title_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_title_time, "field 'tvTime'", TextView.class);
    view7f090290 = view;
    // Taps reach onViewClicked through a debouncing listener, which filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.tvChineseCalendar = Utils.findRequiredViewAsType(source, R.id.tv_chinese_calendar, "field 'tvChineseCalendar'", TextView.class);
    target.tvChineseInfo = Utils.findRequiredViewAsType(source, R.id.tv_chinese_info, "field 'tvChineseInfo'", TextView.class);
    target.tvYi = Utils.findRequiredViewAsType(source, R.id.tv_calendar_yi, "field 'tvYi'", TextView.class);
    target.tvJi = Utils.findRequiredViewAsType(source, R.id.tv_calendar_ji, "field 'tvJi'", TextView.class);
    // The return-today view has no field; only its reference is kept, for removing the listener
    // later.
    view = Utils.findRequiredView(source, R.id.tv_return_today, "method 'onViewClicked'");
    view7f09027e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after unbinding.
    target.tvTime = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;
    target.tvChineseCalendar = null;
    target.tvChineseInfo = null;
    target.tvYi = null;
    target.tvJi = null;

    view7f090290.setOnClickListener(null);
    view7f090290 = null;
    view7f09027e.setOnClickListener(null);
    view7f09027e = null;
  }
}
