/*
 * Reads and writes the app's settings in one private preferences file, mostly through the
 * application instance, with a few methods taking a context instead. Login state hangs on the
 * token: isLogin is true only for a non-empty token, and clearLogin drops the token and account
 * keys in one edit. Writes use apply, so they reach memory at once and disk later.
 */
package com.midato.fuli.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.midato.fuli.BaseApplication;

public class SharedPreferenceUtil {

    private static final String NAME = "fuli";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Goes through the application instance, so it works only once the application exists.
     */
    private static SharedPreferences sp() {
        return sp(BaseApplication.getInstance());
    }

    public static String getToken() {
        return sp().getString("token", null);
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static void setTokenTime(long time) {
        sp().edit().putLong("token_time", time).apply();
    }

    public static long getUserId() {
        return sp().getLong("user_id", 0);
    }

    public static void setUserId(long userId) {
        sp().edit().putLong("user_id", userId).apply();
    }

    public static void sethas_password(boolean hasPassword) {
        sp().edit().putBoolean("has_password", hasPassword).apply();
    }

    /**
     * Time the account is to be deleted at; -1 when no deletion is pending.
     */
    public static long getDeleteTime(Context context) {
        return sp(context).getLong("delete_time", -1);
    }

    public static void setDeleteTime(Context context, long time) {
        sp(context).edit().putLong("delete_time", time).apply();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Leaves the uuid, server url, server choice, privacy consent and daily counts untouched, so
     * they outlast a logout.
     */
    public static void clearLogin(Context context) {
        sp(context).edit()
                .remove("token")
                .remove("token_time")
                .remove("user_id")
                .remove("has_password")
                .remove("delete_time")
                .apply();
    }

    public static boolean getPrivacy_rights() {
        return sp().getBoolean("privacy_rights", false);
    }

    public static void setPrivacy_rights() {
        sp().edit().putBoolean("privacy_rights", true).apply();
    }

    /**
     * Knocks of the wooden fish on the given date.
     */
    public static int getTotalCount(String date) {
        // The date string is appended to the key as given, so callers must format it the same way
        // every time; a date never stored reads 0.
        return sp().getInt("total_count_" + date, 0);
    }

    public static void setTotalCount(String date, int count) {
        sp().edit().putInt("total_count_" + date, count).apply();
    }

    public static String getUUID() {
        return sp().getString("uuid", null);
    }

    public static void setUUID(String uuid) {
        sp().edit().putString("uuid", uuid).apply();
    }

    /**
     * Falls back to the built-in default host until set_url stores another.
     */
    public static String get_url() {
        return sp().getString("url", "https://api.service-host.example/");
    }

    public static void set_url(String url) {
        sp().edit().putString("url", url).apply();
    }

    /**
     * True while the app talks to the production server (the default url), false for the test
     * server.
     */
    public static boolean isProductionServer(Context context) {
        // Stored under the cancellation key; true when never set.
        return sp(context).getBoolean("cancellation", true);
    }

    public static void setProductionServer(Context context, boolean production) {
        sp(context).edit().putBoolean("cancellation", production).apply();
    }
}
