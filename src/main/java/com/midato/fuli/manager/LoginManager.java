/*
 * Builds protobuf requests for verification codes, login, logout and the version check and passes
 * each to sendPackage with a type number, returning the sequence the caller keeps to recognise its
 * reply. SocketManager.dispatch routes replies of types 270, 272 and 275 back to the matching
 * response method here, which parses the packet and posts a LoginEvent on EventBus. A successful
 * login stores the token, expiry and user through AppSecretManager before its event is posted. If
 * a packet fails to parse, the stack trace is printed and no event is posted, so a waiting screen
 * hears nothing.
 */
package com.midato.fuli.manager;

import android.content.pm.PackageManager;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.fuli.BaseApplication;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.net.bean.Update;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.midato.fuli.util.StringUtil;
import com.netlibrary.proto.CheckVersionRequest;
import com.netlibrary.proto.CheckVersionResponse;
import com.netlibrary.proto.LoginRequest;
import com.netlibrary.proto.LoginResponse;
import com.netlibrary.proto.LogoutRequest;
import com.netlibrary.proto.SendVerifyCodeRequest;
import com.netlibrary.proto.SendVerifyCodeResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton for verification codes, login by code or password, logout and the version check.
 * Replies are posted as LoginEvents with the sequence of their request.
 */
public class LoginManager extends BaseManager {

    private static LoginManager instance;

    /**
     * Creates the instance on first use; synchronized so two threads calling at once cannot create
     * two.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private LoginManager() {
    }

    public int sendVerifyCode(String phone) {
        // phone must be all digits and fit in a long, otherwise Long.parseLong throws
        // NumberFormatException before anything is sent.
        SendVerifyCodeRequest request = SendVerifyCodeRequest.newBuilder().setPhoneNumber(Long.parseLong(phone)).build();
        // CancellationActivity stores this returned sequence as codeSeq to pick out its own
        // SEND_CODE reply.
        return sendPackage(request, 270);
    }

    public void sendVerifyCodeResponse(byte[] packet, int sequece) {
        try {
            SendVerifyCodeResponse response = SendVerifyCodeResponse.parseFrom(packet);
            LoginEvent event = new LoginEvent();
            event.setType(LoginEvent.TYPE.SEND_CODE);
            // The server result is passed through unchanged as the event code; subscribers treat
            // 200 as sent.
            event.setCode(response.getResponse().getResult());
            event.setSequece(sequece);
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public int loginByCode(String phone, String code) {
        // Both login paths send type 272, so one loginResponse handles either; the requests differ
        // only in whether the verify code or the password is set.
        return login(LoginRequest.newBuilder().setPhoneNumber(Long.parseLong(phone)).setVerifyCode(code));
    }

    public int loginByPassword(String phone, String password) {
        return login(LoginRequest.newBuilder().setPhoneNumber(Long.parseLong(phone)).setPassword(password));
    }

    private int login(LoginRequest.Builder request) {
        return sendPackage(request.build(), 272);
    }

    public void loginResponse(byte[] packet, int sequece) {
        try {
            LoginResponse response = LoginResponse.parseFrom(packet);
            LoginEvent event = new LoginEvent();
            event.setSequece(sequece);
            // On 200 the session is saved before the event is posted, so subscribers reacting to
            // LOGIN_SUCCESS already find the token and user stored.
            if (response.getResponse().getResult() == 200) {
                AppSecretManager.saveLogin(response.getToken(), response.getExpires(), response.getUserInfo());
                // Only a delete time above zero is written; zero or less leaves whatever value is
                // already stored.
                if (response.getDeleteTime() > 0) {
                    SharedPreferenceUtil.setDeleteTime(BaseApplication.getInstance(), response.getDeleteTime());
                }
                event.setType(LoginEvent.TYPE.LOGIN_SUCCESS);
            } else {
                // On failure the blocked time and avatar from the reply's user info are copied
                // onto the event along with the result code.
                event.setDatatime(response.getUserInfo().getBlockedTime());
                event.setHead_url(response.getUserInfo().getAvatar());
                event.setType(LoginEvent.TYPE.LOGIN_FAIL);
                event.setCode(response.getResponse().getResult());
            }
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the server to drop the token; the server does not answer. Nothing is sent when logged out.
     */
    public void logout() {
        if (SharedPreferenceUtil.isLogin()) {
            // getToken() is read here, so this must run while the login is still stored;
            // CancellationActivity calls logout before clearLogin for that reason.
            sendPackage(LogoutRequest.newBuilder().setAuth(getToken()).build(), 273);
        }
    }

    /**
     * Sends the app's versionName.
     */
    public int checkVersion(boolean manual) {
        BaseApplication app = BaseApplication.getInstance();
        String version;
        try {
            // Flags 0 asks for no extra package details; only versionName is used.
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        CheckVersionRequest request = CheckVersionRequest.newBuilder().setVersion(version).build();
        return sendPackage(request, 275);
    }

    public void checkVersionResponse(byte[] packet, int sequece) {
        try {
            CheckVersionResponse response = CheckVersionResponse.parseFrom(packet);
            Update update = new Update();
            update.setStatus(response.getStatus());
            update.setVersion(response.getVersion());
            update.setNote(response.getNote());
            // The reply's download path is appended to StringUtil.raddr, so the Update carries the
            // full address UpdateManager fetches.
            update.setUrl(StringUtil.raddr + response.getDownloadUrl());
            LoginEvent event = new LoginEvent();
            event.setType(LoginEvent.TYPE.UPDATE);
            event.setUpdate(update);
            event.setSequece(sequece);
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
