/*
 * Requests only the permissions not yet granted and reports one of three outcomes to a callback:
 * all granted, some denied, or some denied with the system no longer asking. The callback is held
 * only while a request is pending. The owning activity must forward its onRequestPermissionsResult
 * here, and a result with another request code, or with nothing pending, is ignored.
 */
package com.midato.fuli.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions; the owner passes its onRequestPermissionsResult on to this.
 */
public class PermissionUtil {

    private static final int REQUEST_CODE = 1024;
    private final Activity activity;
    private RequestPermission callback;

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    public PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(RequestPermission callback, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When all are already granted, success is reported at once and nothing is stored, so a
        // later result cannot fire it again.
        if (denied.isEmpty()) {
            callback.onRequestPermissionSuccess();
        } else {
            // Replaces any callback still pending, so only the latest request hears back.
            this.callback = callback;
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        RequestPermission request = callback;
        // Cleared before dispatch so a repeated result for the same code is dropped.
        callback = null;
        List<String> denied = new ArrayList<>();
        // An empty result, as when the request is interrupted, counts as a failure with an empty
        // list.
        if (permissions.length == 0) {
            request.onRequestPermissionFailure(denied);
            return;
        }
        List<String> neverAgain = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // Denied with no rationale to show is taken to mean never ask again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAgain.add(permissions[i]);
                }
            }
        }
        if (denied.isEmpty()) {
            request.onRequestPermissionSuccess();
        } else if (!neverAgain.isEmpty()) {
            request.onRequestPermissionFailureWithAskNeverAgain(neverAgain);
        } else {
            request.onRequestPermissionFailure(denied);
        }
    }
}
