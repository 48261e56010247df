/*
 * Wires an AlmanacFragment to its inflated layout. The constructor looks up every bound view in
 * the source view, failing on a missing id or wrong type, and attaches debouncing click listeners
 * that pass the time label and both day arrows to onViewClicked. unbind clears those fields and
 * listeners and may run only once. ButterKnife.bind creates this binding in
 * BaseFragment.onCreateView, and onDestroyView calls unbind.
 */
package com.midato.fuli.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.fuli.R;

public class AlmanacFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private AlmanacFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View tvAlmanacTimeView;

  private View imgLastDayView;

  private View imgNextDayView;

  public AlmanacFragment_ViewBinding(final AlmanacFragment target, View source) {
    this.target = target;

    View view;
    target.rvTimeYj = Utils.findRequiredViewAsType(source, R.id.rv_almanac_timeyj, "field 'rvTimeYj'", RecyclerView.class);
    // The time label is both a field and a click source, so it is found once and then cast, and
    // the same view serves both.
    view = Utils.findRequiredView(source, R.id.tv_almanac_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_almanac_time, "field 'tvTime'", TextView.class);
    tvAlmanacTimeView = view;
    // DebouncingOnClickListener ignores clicks until its reset runs on the main thread, so a quick
    // double tap leads to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvChineseCalendar = Utils.findRequiredViewAsType(source, R.id.tv_chinese_calendar, "field 'tvChineseCalendar'", TextView.class);
    target.tvChineseInfo = Utils.findRequiredViewAsType(source, R.id.tv_chinese_info, "field 'tvChineseInfo'", TextView.class);
    target.tvChongSha = Utils.findRequiredViewAsType(source, R.id.tv_almanac_chongsha, "field 'tvChongSha'", TextView.class);
    target.tvXingXiu = Utils.findRequiredViewAsType(source, R.id.tv_almanac_xingxiu, "field 'tvXingXiu'", TextView.class);
    target.tvZhiShen = Utils.findRequiredViewAsType(source, R.id.tv_almanac_zhishen, "field 'tvZhiShen'", TextView.class);
    target.tvJianChu = Utils.findRequiredViewAsType(source, R.id.tv_almanac_jianchu, "field 'tvJianChu'", TextView.class);
    target.tvWuXing = Utils.findRequiredViewAsType(source, R.id.tv_almanac_wuxing, "field 'tvWuXing'", TextView.class);
    target.tvJiShen = Utils.findRequiredViewAsType(source, R.id.tv_almanac_jishen, "field 'tvJiShen'", TextView.class);
    target.tvTaiShen = Utils.findRequiredViewAsType(source, R.id.tv_almanac_taishen, "field 'tvTaiShen'", TextView.class);
    target.tvXiongShen = Utils.findRequiredViewAsType(source, R.id.tv_almanac_xiongshen, "field 'tvXiongShen'", TextView.class);
    target.tvPengZu = Utils.findRequiredViewAsType(source, R.id.tv_almanac_pengzu, "field 'tvPengZu'", TextView.class);
    target.tvYi = Utils.findRequiredViewAsType(source, R.id.tv_almanac_yi, "field 'tvYi'", TextView.class);
    target.tvJi = Utils.findRequiredViewAsType(source, R.id.tv_almanac_ji, "field 'tvJi'", TextView.class);
    // The arrows have no fields in the fragment; they are looked up only to attach the click
    // method.
    view = Utils.findRequiredView(source, R.id.img_last_day, "method 'onViewClicked'");
    imgLastDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_day, "method 'onViewClicked'");
    imgNextDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AlmanacFragment target = this.target;
    // A second unbind throws here instead of acting on a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding its old view hierarchy after the
    // view is destroyed.
    target.rvTimeYj = null;
    target.tvTime = null;
    target.tvChineseCalendar = null;
    target.tvChineseInfo = null;
    target.tvChongSha = null;
    target.tvXingXiu = null;
    target.tvZhiShen = null;
    target.tvJianChu = null;
    target.tvWuXing = null;
    target.tvJiShen = null;
    target.tvTaiShen = null;
    target.tvXiongShen = null;
    target.tvPengZu = null;
    target.tvYi = null;
    target.tvJi = null;

    // Removing the listeners stops the views from holding references to this binding and its
    // target.
    tvAlmanacTimeView.setOnClickListener(null);
    tvAlmanacTimeView = null;
    imgLastDayView.setOnClickListener(null);
    imgLastDayView = null;
    imgNextDayView.setOnClickListener(null);
    imgNextDayView = null;
  }
}
