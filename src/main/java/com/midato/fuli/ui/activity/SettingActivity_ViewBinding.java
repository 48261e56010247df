/*
 * Connects SettingActivity to its layout. The log-out text view is stored in tvEditLogin, and it
 * and four other views get listeners that forward clicks to onViewClicked. Each clickable view is
 * kept in a field so that unbind can remove its listener.
 */
package com.midato.fuli.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.fuli.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f090261;

  private View view7f0901c4;

  private View view7f0901c5;

  private View view7f0901bb;

  private View view7f090281;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'tvEditLogin' and method 'onViewClicked'");
    target.tvEditLogin = Utils.castView(view, R.id.tv_exit_login, "field 'tvEditLogin'", TextView.class);
    view7f090261 = view;
    // Debouncing drops a click that comes before the previous one is reset, so a double tap does
    // not open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only for their clicks are looked up but not stored in the activity, which cannot
    // reach them through a field.
    view = Utils.findRequiredView(source, R.id.rl_upload, "method 'onViewClicked'");
    view7f0901c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "method 'onViewClicked'");
    view7f0901c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'onViewClicked'");
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view7f090281 = view;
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
    SettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEditLogin = null;

    // tvEditLogin is the only activity field to clear. The five listeners are detached so the
    // views stop referencing the activity.
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
    view7f0901c5.setOnClickListener(null);
    view7f0901c5 = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
  }
}
