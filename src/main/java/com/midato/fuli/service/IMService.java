package com.midato.fuli.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.midato.fuli.net.socket.SocketManager;

/**
 * Keeps the server connection while the app runs; stopping it drops the connection.
 */
public class IMService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SocketManager.getInstance().connect();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        SocketManager.getInstance().disConnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
