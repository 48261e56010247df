/*
 * ButterKnife binding for MainActivity. The constructor finds the view pager and four AnimButton
 * tabs in the source view and stores them in the activity's fields. It gives each tab a debouncing
 * listener that forwards the click to onViewClicked. Each tab view is also kept here so unbind can
 * remove its listener. The findRequired and castView helpers throw when an id is missing or has
 * the wrong type, with the description string in the message.
 */
package com.midato.fuli.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.fuli.R;
import com.midato.fuli.ui.view.AnimButton;

/**
 * Binds the pager and the four tab buttons, and routes tab clicks to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View almanacBtnView;

  private View calendarBtnView;

  private View findBtnView;

  private View mineBtnView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the source, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.almanac_btn, "field 'abAlmanac' and method 'onViewClicked'");
    target.abAlmanac = Utils.castView(view, R.id.almanac_btn, "field 'abAlmanac'", AnimButton.class);
    almanacBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores another click that arrives before the first
    // has been handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_btn, "field 'abCalendar' and method 'onViewClicked'");
    target.abCalendar = Utils.castView(view, R.id.calendar_btn, "field 'abCalendar'", AnimButton.class);
    calendarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_btn, "field 'abFind' and method 'onViewClicked'");
    target.abFind = Utils.castView(view, R.id.find_btn, "field 'abFind'", AnimButton.class);
    findBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn, "field 'abMine' and method 'onViewClicked'");
    target.abMine = Utils.castView(view, R.id.mine_btn, "field 'abMine'", AnimButton.class);
    mineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind works once; a second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.abAlmanac = null;
    target.abCalendar = null;
    target.abFind = null;
    target.abMine = null;

    // Removing the listeners drops the views' references to the activity through the captured
    // target.
    almanacBtnView.setOnClickListener(null);
    almanacBtnView = null;
    calendarBtnView.setOnClickListener(null);
    calendarBtnView = null;
    findBtnView.setOnClickListener(null);
    findBtnView = null;
    mineBtnView.setOnClickListener(null);
    mineBtnView = null;
  }
}
