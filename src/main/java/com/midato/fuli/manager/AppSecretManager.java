/*
 * Sends the app-secret and one-click login requests over the shared socket and turns each parsed
 * reply into an EventBus event. Each send returns the sequence from sendPackage, and the matching
 * response handler copies that sequence onto its event so subscribers can match a reply to its
 * request. A successful one-click login is stored through saveLogin, and the reply's friend update
 * time decides whether the friend-sync flags in CommonDBHelper are reset.
 */
package com.midato.fuli.manager;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.fuli.BaseApplication;
import com.midato.fuli.dbhelper.CommonDBHelper;
import com.midato.fuli.event.AppSecretEvent;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.netlibrary.proto.GetAppSecretRequest;
import com.netlibrary.proto.GetAppSecretResponse;
import com.netlibrary.proto.OneClickLoginRequest;
import com.netlibrary.proto.OneClickLoginResponse;
import com.netlibrary.proto.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class AppSecretManager extends BaseManager {

    private static AppSecretManager instance;

    /**
     * Created lazily under the class lock; the private constructor runs BaseManager's, which
     * stores the socket manager.
     */
    public synchronized static AppSecretManager getInstance() {
        if (instance == null) {
            instance = new AppSecretManager();
        }
        return instance;
    }

    private AppSecretManager() {
    }

    private String qrcode;

    public int get_appSecretRequest() {
        GetAppSecretRequest request = GetAppSecretRequest.newBuilder().setAppid(getAppId())
                .build();
        return sendPackage(request, 274);
    }

    /**
     * A reply that fails to parse is only printed, so no event is posted for that sequence.
     */
    public void get_AppSecretResponse(byte[] packet, int sequece) {
        try {
            GetAppSecretResponse response = GetAppSecretResponse.parseFrom(packet);
            AppSecretEvent event = new AppSecretEvent(response.getAppSecret());
            event.setCode(response.getResponse().getResult());
            event.setSequece(sequece);
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public int set_OneClickLoginRequest(String verifyToken, String verifyId) {
        OneClickLoginRequest request = OneClickLoginRequest.newBuilder().setVerifyToken(verifyToken).setVerifyId(verifyId)
                .setAppid(getAppId()).build();
        return sendPackage(request, 271);
    }

    public void get_OneClickLoginResponse(byte[] packet, int sequece) {
        try {
            OneClickLoginResponse response = OneClickLoginResponse.parseFrom(packet);
            LoginEvent event = new LoginEvent();
            event.setSequece(sequece);
            // Only result 200 stores the session; any other code posts LOGIN_FAIL carrying the
            // blocked time, avatar and result code from the reply.
            if (response.getResponse().getResult() == 200) {
                saveLogin(response.getToken(), response.getExpires(), response.getUserInfo());
                // A positive deleteTime still saves the session, but records that time and marks
                // the event ONE_CLICK_LOG_FAIL.
                if (response.getDeleteTime() > 0) {
                    SharedPreferenceUtil.setDeleteTime(BaseApplication.getInstance(), response.getDeleteTime());
                    event.setType(LoginEvent.TYPE.ONE_CLICK_LOG_FAIL);
                } else {
                    event.setType(LoginEvent.TYPE.ONE_CLICK_LOG_SUCCESS);
                }
                // Friend sync restarts from cursor 0 when the reply's time is 0 or newer than the
                // stored one, e.g. stored 100 and reply 150; a reply of 100 only clears the
                // need-update flag. The reply's time is stored in either case.
                if (response.getFriendUpdateTime() == 0 || CommonDBHelper.getFriendUpdateTime() < response.getFriendUpdateTime()) {
                    CommonDBHelper.setNeedUpdateFriend(true);
                    CommonDBHelper.setFriendCursor(0);
                } else {
                    CommonDBHelper.setNeedUpdateFriend(false);
                }
                CommonDBHelper.setFriendUpdateTime(response.getFriendUpdateTime());
                // Clears the init-done flag for the session just stored.
                CommonDBHelper.setInitDataDone(false);
            } else {

                event.setDatatime(response.getUserInfo().getBlockedTime());
                event.setHead_url(response.getUserInfo().getAvatar());
                Log.e("登录返回", "" + response.getResponse().getResult());
                event.setType(LoginEvent.TYPE.LOGIN_FAIL);
                event.setCode(response.getResponse().getResult());
            }
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /** Stores a login reply's session and sets up this user's database (one-click and code/password login). */
    static void saveLogin(String token, long expires, UserInfo userInfo) {
        // The preferences are written first, then the database is set up using the user id as
        // text, and only then is the user row saved through UserManager.
        SharedPreferenceUtil.setToken(token);
        SharedPreferenceUtil.setTokenTime(expires);
        SharedPreferenceUtil.setUserId(userInfo.getUserId());
        SharedPreferenceUtil.sethas_password(userInfo.getHasPassword());
        BaseApplication.getInstance().initDatabase("" + userInfo.getUserId());
        UserManager.sava_dao_userinfo(userInfo, "", "", 5L, 0, 3, false);
    }
}
