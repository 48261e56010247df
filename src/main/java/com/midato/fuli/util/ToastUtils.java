package com.midato.fuli.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.midato.fuli.BaseApplication;

public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * May be called from any thread; the toast is shown on the main thread.
     */
    public static void showToastShort(String msg) {
        handler.post(() -> Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show());
    }
}
