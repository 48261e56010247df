// Stands in for a carrier's number-verification (one-click sign-in) service, not rebuilt: it reads
// the device's own number and issues a verify token bound to the app secret (HMAC-SHA256 of the
// verify id, keyed with the secret; the verify id carries the number), which the server checks.
package com.numberauth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class NumberAuth {

    public interface Callback {
        void onToken(String verifyToken, String verifyId);

        void onError(String msg);
    }

    public static void getVerifyToken(Context context, String appSecret, Callback callback) {
        String number;
        try {
            number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(appSecret)) {
            callback.onError("无法获取本机号码");
            return;
        }
        String verifyId = number + ":" + UUID.randomUUID();
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] token = mac.doFinal(verifyId.getBytes(StandardCharsets.UTF_8));
            callback.onToken(String.format("%064x", new BigInteger(1, token)), verifyId);
        } catch (GeneralSecurityException e) {
            callback.onError(e.toString());
        }
    }
}
