/*
 * Binds the login screen's views into the fields of a LoginActivity and routes clicks on eight of
 * them to its single onViewClicked handler. The constructor looks up each view by id under the
 * source view, casts it to the field's type and stores it on the activity. Clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. unbind nulls
 * every bound field on the activity, removes the listeners and drops the target, and a second call
 * throws.
 */
package com.midato.fuli.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.fuli.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private LoginActivity target;

  /**
   * Each ClickView field holds a view that received a listener, so unbind can still reach it after
   * the activity's own field is nulled.
   */
  private View imgBackClickView;

  private View btLoginClickView;

  private View tvCodeClickView;

  private View checkboxClickView;

  private View tvUserinfoClickView;

  private View privacyRightsClickView;

  private View tvLoginStatusClickView;

  private View tvOneKeyLogClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under the source view, and castView throws when
    // the view is not of the given class. The quoted text names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.iv_title_left, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread turn, so a quick double tap reaches onViewClicked once. Every listener passes
    // the clicked view, so onViewClicked has to tell the eight views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onViewClicked'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", TextView.class);
    btLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one call and get no listener, so
    // unbind has nothing to detach for them.
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_userinfo, "field 'tvUserinfo' and method 'onViewClicked'");
    target.tvUserinfo = Utils.castView(view, R.id.tv_userinfo, "field 'tvUserinfo'", TextView.class);
    tvUserinfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_rights, "field 'privacyRights' and method 'onViewClicked'");
    target.privacyRights = Utils.castView(view, R.id.privacy_rights, "field 'privacyRights'", TextView.class);
    privacyRightsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_status, "field 'tv_login_status' and method 'onViewClicked'");
    target.tv_login_status = Utils.castView(view, R.id.tv_login_status, "field 'tv_login_status'", TextView.class);
    tvLoginStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_phone_pwd = Utils.findRequiredViewAsType(source, R.id.ll_phone_pwd, "field 'll_phone_pwd'", LinearLayout.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    target.ed_phone_pwd = Utils.findRequiredViewAsType(source, R.id.ed_phone_pwd, "field 'ed_phone_pwd'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_one_key_log, "field 'tv_one_key_log' and method 'onViewClicked'");
    target.tv_one_key_log = Utils.castView(view, R.id.tv_one_key_log, "field 'tv_one_key_log'", TextView.class);
    tvOneKeyLogClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_yinsi = Utils.findRequiredViewAsType(source, R.id.ll_yinsi, "field 'll_yinsi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before anything else, so a second call fails here instead of
    // touching the views again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to the bound views.
    target.imgBack = null;
    target.bt_login = null;
    target.tv_code = null;
    target.checkbox = null;
    target.ed_phone = null;
    target.ed_code = null;
    target.tvUserinfo = null;
    target.privacyRights = null;
    target.tv_login_status = null;
    target.ll_phone_pwd = null;
    target.ll_code = null;
    target.ed_phone_pwd = null;
    target.tv_phone = null;
    target.tv_title = null;
    target.tv_one_key_log = null;
    target.ll_yinsi = null;

    // Listeners are removed through the views kept here, because the activity's fields are already
    // null at this point.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    btLoginClickView.setOnClickListener(null);
    btLoginClickView = null;
    tvCodeClickView.setOnClickListener(null);
    tvCodeClickView = null;
    checkboxClickView.setOnClickListener(null);
    checkboxClickView = null;
    tvUserinfoClickView.setOnClickListener(null);
    tvUserinfoClickView = null;
    privacyRightsClickView.setOnClickListener(null);
    privacyRightsClickView = null;
    tvLoginStatusClickView.setOnClickListener(null);
    tvLoginStatusClickView = null;
    tvOneKeyLogClickView.setOnClickListener(null);
    tvOneKeyLogClickView = null;
  }
}
