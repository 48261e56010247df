/*
 * Connects SecretMessageSharedActivity to its layout. It looks up each required view by id, casts
 * it into the activity's field, and routes clicks on the back button, the add-image card and the
 * share card to the activity's onClick. The three clickable views are kept so that unbind can
 * later detach their listeners and clear every field.
 */
package com.midato.fuli.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.fuli.R;

public class SecretMessageSharedActivity_ViewBinding implements Unbinder {
  private SecretMessageSharedActivity target;

  private View view7f0901e6;

  private View view7f090045;

  private View view7f0901ed;

  @UiThread
  public SecretMessageSharedActivity_ViewBinding(SecretMessageSharedActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretMessageSharedActivity_ViewBinding(final SecretMessageSharedActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source, and the message string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.secret_back, "field 'secretBack' and method 'onClick'");
    target.secretBack = Utils.castView(view, R.id.secret_back, "field 'secretBack'", ImageView.class);
    view7f0901e6 = view;
    // The debouncing listener drops a click that comes before the previous one is reset, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.input_edit_text, "field 'inputEditText'", AppCompatEditText.class);
    target.imgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'imgIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_img_cv, "field 'addImgCv' and method 'onClick'");
    target.addImgCv = Utils.castView(view, R.id.add_img_cv, "field 'addImgCv'", CardView.class);
    view7f090045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shared_cv, "field 'sharedCv' and method 'onClick'");
    target.sharedCv = Utils.castView(view, R.id.shared_cv, "field 'sharedCv'", CardView.class);
    view7f0901ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretMessageSharedActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secretBack = null;
    target.topLayout = null;
    target.inputEditText = null;
    target.imgIv = null;
    target.addImgCv = null;
    target.sharedCv = null;
    target.countTv = null;

    // Each listener holds the activity, so removing it stops the views from keeping the activity
    // alive.
    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
    view7f090045.setOnClickListener(null);
    view7f090045 = null;
    view7f0901ed.setOnClickListener(null);
    view7f0901ed = null;
  }
}
