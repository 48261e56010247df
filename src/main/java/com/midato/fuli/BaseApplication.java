package com.midato.fuli;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midato.fuli.bean.DaoMaster;
import com.midato.fuli.bean.DaoSession;
import com.midato.fuli.util.SharedPreferenceUtil;

public class BaseApplication extends Application {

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
        if (SharedPreferenceUtil.isLogin() && SharedPreferenceUtil.getUserId() != 0) {
            initDatabase("" + SharedPreferenceUtil.getUserId());
        }
    }

    public void init() { }

    /**
     * Opens the database of this user; getDaoSession answers for it from now on.
     */
    public void initDatabase(String userId) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "fuli_" + userId + ".db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public synchronized DaoSession getPublicDaoSession() {
        if (publicDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "fuli_public.db");
            publicDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return publicDaoSession;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
