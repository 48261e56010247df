/*
 * Keeps three address prefixes as public static fields, empty until assigned elsewhere, and copies
 * text to the system clipboard as a plain-text clip labelled text.
 */
package com.midato.fuli.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class StringUtil {

    public static String saddr_url = "";//上传服务地址
    public static String raddr = "";//图片地址前缀
    public static String waddr = "";//网页地址前缀

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
