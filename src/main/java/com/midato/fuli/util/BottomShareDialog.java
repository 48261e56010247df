/*
 * Shows a titleless bottom sheet of five share options and forwards a tap on one to the matching
 * method of a single listener. The dialog handles every item's click itself: it closes first, then
 * dispatches on the view id, so the listener runs after dismissal.
 */
package com.midato.fuli.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.midato.fuli.R;

/**
 * Bottom dialog with the share targets. A tap closes it and calls the matching listener method.
 */
public class BottomShareDialog extends Dialog implements View.OnClickListener {

    private OnItemClickListener onItemClickListener;

    public BottomShareDialog(Activity activity) {
        super(activity);
        // Comes before setContentView because the platform rejects window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_share);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Full width along the bottom with height from the layout; the transparent background lets
        // the layout's own shape show.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int id : new int[]{R.id.share_wx, R.id.share_wx_friend, R.id.share_qq, R.id.share_qzone, R.id.share_copy_link}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before any tap, since each case calls it directly; an id outside
        // the five only closes the dialog.
        dismiss();
        switch (v.getId()) {
            case R.id.share_wx:
                onItemClickListener.onWxClick();
                break;
            case R.id.share_wx_friend:
                onItemClickListener.onWxFriendClick();
                break;
            case R.id.share_qq:
                onItemClickListener.onQqClick();
                break;
            case R.id.share_qzone:
                onItemClickListener.onQzoneClick();
                break;
            case R.id.share_copy_link:
                onItemClickListener.onCopyLinkClick();
                break;
        }
    }

    public interface OnItemClickListener {
        void onWxClick();

        void onWxFriendClick();

        void onQqClick();

        void onQzoneClick();

        void onCopyLinkClick();
    }
}
