/*
 * Vibrates the device once for the given number of milliseconds through the vibrator service of
 * the passed context.
 */
package com.midato.fuli.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {

    public static void VIBRATOR(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
