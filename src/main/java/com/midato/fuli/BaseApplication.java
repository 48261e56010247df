/*
 * Keeps the process-wide Application object, opens the per-user and shared greenDAO databases, and
 * fetches server settings over HTTP. onCreate stores the singleton and, for a logged-in user with
 * a non-zero id, opens that user's database; otherwise getDaoSession returns null until a caller
 * runs initDatabase. init starts IMService and then calls loadConfig. The asynchronous callback of
 * loadConfig writes raddr and saddr into CipDBHelper, copies raddr, saddr and waddr into static
 * StringUtil fields and hands the host to SocketManager. The shared database opens lazily on its
 * first request.
 */
package com.midato.fuli;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midato.fuli.bean.DaoMaster;
import com.midato.fuli.bean.DaoSession;
import com.midato.fuli.dbhelper.CipDBHelper;
import com.midato.fuli.net.socket.SocketManager;
import com.midato.fuli.service.IMService;
import com.midato.fuli.util.LogUtil;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.midato.fuli.util.StringUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null to any code that runs before the
     * Application is created.
     */
    private static BaseApplication instance;
    private DaoSession daoSession;//当前用户的数据库
    private DaoSession publicDaoSession;//与用户无关的数据库

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Both checks must pass: a logged-in flag with user id 0 opens nothing and leaves
        // daoSession null.
        if (SharedPreferenceUtil.isLogin() && SharedPreferenceUtil.getUserId() != 0) {
            initDatabase("" + SharedPreferenceUtil.getUserId());
        }
    }

    /**
     * After the privacy consent: reads the server addresses from the API address, stores them and
     * connects.
     */
    public void init() {
        startService(new Intent(this, IMService.class));
        loadConfig();
    }

    /**
     * Reads the server addresses (also before the consent: its agreement links need waddr).
     */
    public void loadConfig() {
        Request request = new Request.Builder().url(SharedPreferenceUtil.get_url() + "config").build();
        // A new OkHttpClient is built for each call. enqueue returns at once and the callback runs
        // later on an OkHttp worker thread, so the addresses change some time after loadConfig
        // returns.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("config: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject config = JSON.parseObject(response.body().string());
                CipDBHelper.setCipBean(config.getString("raddr"), config.getString("saddr"));
                StringUtil.saddr_url = config.getString("saddr");
                StringUtil.raddr = config.getString("raddr");
                StringUtil.waddr = config.getString("waddr");
                SocketManager.getInstance().setHost(config.getString("host"));
            }
        });
    }

    /**
     * Opens the database of this user; getDaoSession answers for it from now on.
     */
    public void initDatabase(String userId) {
        // The file name carries the user id, so each account gets its own file; for example,
        // userId "42" opens "fuli_42.db". Calling this again replaces daoSession with a session on
        // the new file.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "fuli_" + userId + ".db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public synchronized DaoSession getPublicDaoSession() {
        // synchronized together with the null check makes concurrent first callers open
        // "fuli_public.db" once and all receive the same session.
        if (publicDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "fuli_public.db");
            publicDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return publicDaoSession;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
