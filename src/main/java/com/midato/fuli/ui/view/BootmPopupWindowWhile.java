/*
 * Shows a full-width, wrap-height, focusable popup that lists three map apps and hides each one
 * whose flag is false. All three items share the one listener, so it has to tell them apart by
 * view id; a hidden item still carries the listener but cannot be tapped.
 */
package com.midato.fuli.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.midato.fuli.R;

/**
 * Offers the installed map apps (Gaode, Baidu, Tencent); a tap on one goes to the listener given.
 */
public class BootmPopupWindowWhile extends PopupWindow {

    public BootmPopupWindowWhile(Activity activity, boolean gd, boolean baidu, boolean tencent, View.OnClickListener listener) {
        super(activity.getLayoutInflater().inflate(R.layout.popup_map_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        show(view.findViewById(R.id.tv_gaode_map), gd, listener);
        show(view.findViewById(R.id.tv_baidu_map), baidu, listener);
        show(view.findViewById(R.id.tv_tbmap), tencent, listener);
        setOutsideTouchable(true);
        // A non-null background is what lets the outside-touchable setting close the popup on a
        // tap outside it; transparent keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void show(View item, boolean installed, View.OnClickListener listener) {
        item.setVisibility(installed ? View.VISIBLE : View.GONE);
        item.setOnClickListener(listener);
    }
}
