/*
 * Connects MineFragment's fields to views in the inflated layout and sends taps on seven of those
 * views to its onClick. The constructor looks up each view by id and casts it to the field's type.
 * For clickable views it also keeps the view in a private field and sets a debouncing listener.
 * unbind later uses those kept views to remove the listeners and nulls the fragment's fields.
 * unbind can run only once, since a second call finds target already cleared and throws.
 */
package com.midato.fuli.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.fuli.R;
import com.midato.fuli.ui.view.RoundImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings have already been
   * released.
   */
  private MineFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener without going through the
   * fragment.
   */
  private View rlShareView;

  private View rlSettingView;

  private View rlMyselfInfoView;

  private View ivMyselfView;

  private View rlScoreView;

  private View cvChangeUrlView;

  /**
   * rl_feedback has no field on the fragment, so this reference is the only way unbind can reach
   * its listener.
   */
  private View rlFeedbackView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    rlShareView = view;
    // The debouncing listener filters closely repeated clicks, then doClick passes the view on so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rl_setting' and method 'onClick'");
    target.rl_setting = Utils.castView(view, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myself_info, "field 'rl_myself_info' and method 'onClick'");
    target.rl_myself_info = Utils.castView(view, R.id.rl_myself_info, "field 'rl_myself_info'", LinearLayout.class);
    rlMyselfInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_myself, "field 'iv_myself' and method 'onClick'");
    target.iv_myself = Utils.castView(view, R.id.iv_myself, "field 'iv_myself'", RoundImageView.class);
    ivMyselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_score, "field 'rl_score' and method 'onClick'");
    target.rl_score = Utils.castView(view, R.id.rl_score, "field 'rl_score'", RelativeLayout.class);
    rlScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept by the
    // binding.
    target.tvNotLogin = Utils.findRequiredViewAsType(source, R.id.tv_not_login, "field 'tvNotLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_change_url, "field 'cvChangeUrl' and method 'onClick'");
    target.cvChangeUrl = Utils.castView(view, R.id.cv_change_url, "field 'cvChangeUrl'", CardView.class);
    cvChangeUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvPpId = Utils.findRequiredViewAsType(source, R.id.tv_pp_id, "field 'tvPpId'", TextView.class);
    // Bound only for its click, since the fragment declares no field for it.
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first, then each kept view loses its listener and is dropped, so
    // neither side still refers to the other afterwards.
    target.rl_share = null;
    target.rl_setting = null;
    target.rl_myself_info = null;
    target.iv_myself = null;
    target.rl_score = null;
    target.tvNotLogin = null;
    target.cvChangeUrl = null;
    target.tvUsername = null;
    target.tvPpId = null;

    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlMyselfInfoView.setOnClickListener(null);
    rlMyselfInfoView = null;
    ivMyselfView.setOnClickListener(null);
    ivMyselfView = null;
    rlScoreView.setOnClickListener(null);
    rlScoreView = null;
    cvChangeUrlView.setOnClickListener(null);
    cvChangeUrlView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
  }
}
