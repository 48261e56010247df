/*
 * Sends error messages to logcat under one fixed tag.
 */
package com.midato.fuli.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "fuli";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
