/*
 * Binds FindFragment.banner to the banner view and sends debounced taps on the wooden fish row to
 * onViewClicked. unbind clears both the field and the listener, and throws if called twice.
 */
package com.midato.fuli.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.fuli.R;
import com.youth.banner.Banner;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View view7f0901c7;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The row has no field; its reference is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_wooden_fish, "method 'onViewClicked'");
    view7f0901c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;

    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
  }
}
