package com.midato.fuli.util;

public class ClickTimeutility {

    private static long lastClickTime;

    /**
     * True when this click comes within 500 ms of the last one let through.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
