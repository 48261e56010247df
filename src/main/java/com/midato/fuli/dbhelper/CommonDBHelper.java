/*
 * Keeps per-user sync values in a private SharedPreferences file whose name ends with the current
 * user id. sp() looks the file up on every call, so each read or write goes to whoever is the user
 * at that moment.
 */
package com.midato.fuli.dbhelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.util.SharedPreferenceUtil;

/**
 * Sync state of the logged-in user, kept apart per user id.
 */
public class CommonDBHelper {

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("common_" + SharedPreferenceUtil.getUserId(), Context.MODE_PRIVATE);
    }

    public static long getFriendUpdateTime() {
        return sp().getLong("friend_update_time", 0);
    }

    public static void setFriendUpdateTime(long time) {
        // apply writes to disk asynchronously, but a following get sees the new value straight
        // away.
        sp().edit().putLong("friend_update_time", time).apply();
    }

    public static void setNeedUpdateFriend(boolean need) {
        sp().edit().putBoolean("need_update_friend", need).apply();
    }

    public static void setFriendCursor(long cursor) {
        sp().edit().putLong("friend_cursor", cursor).apply();
    }

    public static void setInitDataDone(boolean done) {
        sp().edit().putBoolean("init_data_done", done).apply();
    }
}
