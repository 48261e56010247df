/*
 * Shows a dialog for an Update and, on confirmation, downloads the APK with OkHttp into the app's
 * external Downloads folder, then opens the system package installer through a FileProvider URI.
 * The download runs on OkHttp's background thread; the install and the failure callback are moved
 * to the UI thread with runOnUiThread. callback.onFinish is reached once whichever way the flow
 * ends: declined, failed or handed to the installer.
 */
package com.midato.fuli.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.midato.fuli.net.bean.Update;
import com.midato.fuli.ui.view.AlertDialog;
import com.midato.fuli.util.PermissionUtil;
import com.midato.fuli.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offers a newer version; on confirm downloads it into the app's files and hands it to the
 * system installer. The callback runs when the user declines or the update is handed on or failed.
 */
public class UpdateManager {

    /**
     * Called once per start(), whether the user declines, the download fails, or the installer is
     * launched.
     */
    public interface Callback {
        void onFinish();
    }

    private final Activity activity;
    private final Update update;
    private final Callback callback;

    public UpdateManager(Activity activity, Update update, Callback callback, PermissionUtil permissionUtil) {
        this.activity = activity;
        this.update = update;
        this.callback = callback;
    }

    public void start() {
        new AlertDialog(activity).builder()
                .setTitle("发现新版本 " + update.getVersion())
                .setMsg(update.getNote())
                .setCancelable(false)
                .setNegativeButton("以后再说", v -> callback.onFinish())
                .setPositiveButton("立即更新", v -> download())
                .show();
    }

    private void download() {
        // The name includes the version, e.g. version 2.1 gives fuli-2.1.apk; fetching the same
        // version again overwrites it, since FileOutputStream truncates the file.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "fuli-" + update.getVersion() + ".apk");
        // enqueue returns at once and runs these callbacks on OkHttp's background thread, not the
        // UI thread.
        new OkHttpClient().newCall(new Request.Builder().url(update.getUrl()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the output file, body stream and response even when
                // the status check below throws.
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    // A non-success HTTP status takes the same failed() path as a network error.
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the body.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    failed();
                    return;
                }
                // install calls startActivity, so it is posted to the UI thread, and only after
                // the file is fully written and closed.
                activity.runOnUiThread(() -> install(file));
            }
        });
    }

    private void failed() {
        ToastUtils.showToastShort("下载失败");
        activity.runOnUiThread(callback::onFinish);
    }

    private void install(File file) {
        // The authority packageName + ".fileprovider" must match a provider declared in the
        // manifest, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        // onFinish runs as soon as the installer is launched, not when installation completes.
        callback.onFinish();
    }
}
