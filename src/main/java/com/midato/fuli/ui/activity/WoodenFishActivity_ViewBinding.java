/*
 * Butterknife binder for WoodenFishActivity. It looks up each bound view in the given root and
 * assigns it to the matching activity field. The image and the four toolbar texts get debouncing
 * click listeners that forward to onViewClicked. unbind reverses this by clearing the fields and
 * listeners and dropping the target.
 */
package com.midato.fuli.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.fuli.R;

public class WoodenFishActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private WoodenFishActivity target;

  /**
   * Click-bound views are kept here so unbind can detach their listeners.
   */
  private View imgWoodenFishView;

  private View tvFishBackView;

  private View tvFishShareView;

  private View tvFishRefreshView;

  private View tvFishSettingView;

  /**
   * Uses the window's decor view as the root, so it must run after the content view is set.
   */
  public WoodenFishActivity_ViewBinding(WoodenFishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WoodenFishActivity_ViewBinding(final WoodenFishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_fish_total, "field 'tvProgress'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_fish_prompt, "field 'tvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_wooden_fish, "field 'imgWoodenFish' and method 'onViewClicked'");
    target.imgWoodenFish = Utils.castView(view, R.id.img_wooden_fish, "field 'imgWoodenFish'", ImageView.class);
    imgWoodenFishView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fish_back, "method 'onViewClicked'");
    tvFishBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fish_share, "method 'onViewClicked'");
    tvFishShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fish_refresh, "method 'onViewClicked'");
    tvFishRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fish_setting, "method 'onViewClicked'");
    tvFishSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WoodenFishActivity target = this.target;
    // A second unbind call fails here because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.tvPrompt = null;
    target.imgWoodenFish = null;
    target.tvContent = null;
    target.tvTotalCount = null;

    // Listeners are removed so the views no longer hold references that reach the activity.
    imgWoodenFishView.setOnClickListener(null);
    imgWoodenFishView = null;
    tvFishBackView.setOnClickListener(null);
    tvFishBackView = null;
    tvFishShareView.setOnClickListener(null);
    tvFishShareView = null;
    tvFishRefreshView.setOnClickListener(null);
    tvFishRefreshView = null;
    tvFishSettingView.setOnClickListener(null);
    tvFishSettingView = null;
  }
}
