/*
 * Builds a non-cancelable, centered, wrap-content dialog from loading_dialog and runs the
 * AnimationDrawable in its loading_iv image while it is shown. Only createDialog sets the content
 * view, so showDialog and dismissDialog find loading_iv only on instances built through it.
 * Callers pair showDialog with dismissDialog, and isShow reports the state in between.
 */
package com.midato.fuli.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midato.fuli.R;

public class LoadingDialog extends Dialog {

private Activity activity;

    public LoadingDialog(Activity context, int theme) {
        super( context, theme );
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
    }

    /**
     * 开启加载异步动画
     *
     * */
    public void showDialog(){
        // Nothing is shown while the host activity is finishing, so no window is attached to an
        // activity that is going away.
        if( ! activity.isFinishing() ){
            show();
            ImageView imageView = findViewById( R.id.loading_iv );
            // The cast requires loading_iv's drawable to be an AnimationDrawable; any other
            // drawable throws ClassCastException here.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }

    }
   /**
     * 结束加载异步动画
     *
     * */
    public void dismissDialog(){
        // Runs whenever the dialog shows, also while the activity is finishing, so its window is
        // not left attached.
        if( isShowing() ){
            ImageView imageView = findViewById( R.id.loading_iv );
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            // The animation is stopped before dismissing, and the next showDialog starts it again
            // from this stopped state.
            animationDrawable.stop();

            dismiss();
        }
    }

    /**
     * 创建异步动画布局
     *
     * */
    public static LoadingDialog createDialog(Activity context){
        LoadingDialog loadingDialog = new LoadingDialog( context, R.style.LoadingDialogStyle );
        loadingDialog.setContentView( R.layout.loading_dialog );
        loadingDialog.getWindow().getAttributes().gravity=Gravity.CENTER;
        loadingDialog.getWindow().getAttributes().width= ViewGroup.LayoutParams.WRAP_CONTENT;
        loadingDialog.getWindow().getAttributes().height=ViewGroup.LayoutParams.WRAP_CONTENT;
        // Back presses and outside touches cannot close it, so only dismissDialog or a direct
        // dismiss ends it.
        loadingDialog.setCancelable( false );
        loadingDialog.setCanceledOnTouchOutside(false);

        return loadingDialog;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 是否正在加载中
     * */
    public boolean isShow(){
        return isShowing();
    }
}
