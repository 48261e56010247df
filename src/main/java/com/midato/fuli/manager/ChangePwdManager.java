/*
 * Sends the first-time set-password and the edit-password requests with the stored token as auth,
 * and turns each reply into a ChangePwdEvent. The send methods drop the sequence returned by
 * sendPackage, and the events carry only a success or failure type.
 */
package com.midato.fuli.manager;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.fuli.event.ChangePwdEvent;
import com.netlibrary.proto.EditPasswordRequest;
import com.netlibrary.proto.EditPasswordResponse;
import com.netlibrary.proto.SetPasswordRequest;
import com.netlibrary.proto.SetPasswordResponse;

import org.greenrobot.eventbus.EventBus;

public class ChangePwdManager extends BaseManager {
    private static ChangePwdManager instance;

    public synchronized static ChangePwdManager getInstance() {
        if (instance == null)
            instance = new ChangePwdManager();
        return instance;
    }

    private ChangePwdManager() {

    }

    public void first_pwd(String password, String confirm) {

        // getToken gives null when no token is stored, so this request can only be built for a
        // logged-in user.
        SetPasswordRequest request = SetPasswordRequest.newBuilder().setAuth(getToken()).setPassword(password)
                .setConfirmPassword(confirm).build();
        sendPackage(request, 784);
    }

    public void first_response(byte[] packet) {
        try {
            SetPasswordResponse response = SetPasswordResponse.parseFrom(packet);
            Log.e("第一次设置密码", "" + response.getResponse().getResult());
            ChangePwdEvent changePwdEvent;
            // Result 200 is the only success; every other code maps to Frist_FAIL.
            if (response.getResponse().getResult() == 200) {
                changePwdEvent = new ChangePwdEvent(ChangePwdEvent.TYPE.Frist_success);
            } else {
                changePwdEvent = new ChangePwdEvent(ChangePwdEvent.TYPE.Frist_FAIL);
            }
            EventBus.getDefault().post(changePwdEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public void ed_pwd(String password, String confirm, String code, long phone, long countryCode) {
        // The verify code, phone number and country code are sent with the token; the phone and
        // country code are numbers, so any leading zeros are not kept.
        EditPasswordRequest request = EditPasswordRequest.newBuilder().setAuth(getToken()).setPassword(password)
                .setConfirmPassword(confirm).setVerifyCode(code).setPhoneNumber(phone).setCountryCode(countryCode)
                .build();
        sendPackage(request, 798);
    }

    public void ed_response(byte[] packet) {
        try {
            EditPasswordResponse response = EditPasswordResponse.parseFrom(packet);
            ChangePwdEvent changePwdEvent;
            // As with the first password, only result 200 counts as success; the code is logged
            // after the event is posted.
            if (response.getResponse().getResult() == 200) {
                changePwdEvent = new ChangePwdEvent(ChangePwdEvent.TYPE.Ed_sucess);
            } else {
                changePwdEvent = new ChangePwdEvent(ChangePwdEvent.TYPE.Ed_fail);
            }
            EventBus.getDefault().post(changePwdEvent);
            Log.e("编辑密码返回", "" + response.getResponse().getResult());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
