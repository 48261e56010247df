package com.midato.fuli.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Draws the window under a transparent status bar, so the root layout's background shows there.
 */
public class NXStatusBar {

    /**
     * Light icons, for a dark background.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        setMode(activity, 0);
    }

    /**
     * Dark icons, for a light background.
     */
    public static void setStatusBarLightMode(Activity activity) {
        setMode(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static void setMode(Activity activity, int flag) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | flag);
    }
}
