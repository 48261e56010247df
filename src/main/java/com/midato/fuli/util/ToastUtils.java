package com.midato.fuli.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.midato.fuli.BaseApplication;

public class ToastUtils {

    /**
     * May be called from any thread; the toast is shown on the main thread.
     */
    public static void showToastShort(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show());
    }
}
