/*
 * Sends the user's feedback text along with a description of the device and app build, and reports
 * the reply's result. The channel is picked by substring checks on the manufacturer string,
 * falling back to UNKNOWN. The device id is a random UUID stored in shared preferences on first
 * use and reused afterwards. A 401 reply posts a forced-logout LoginEvent; any other result posts
 * a FeedBackEvent carrying the code. In both cases the result is also logged.
 */
package com.midato.fuli.manager;

import android.os.Build;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.fuli.event.FeedBackEvent;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.netlibrary.proto.BuildInfo;
import com.netlibrary.proto.ChannelType;
import com.netlibrary.proto.DeviceInfo;
import com.netlibrary.proto.DeviceType;
import com.netlibrary.proto.FeedbackRequest;
import com.netlibrary.proto.FeedbackResponse;

import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class FeedbackManager  extends BaseManager {


    private static FeedbackManager instance;

    public static synchronized FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;

    }

    private FeedbackManager() {

    }

    public void request_feedback(String feedback) {


        ChannelType channel;
        // The checks run in order, and String.contains matches case-sensitively, so the first
        // matching substring wins; one manufacturer is tested in two casings.
        if (android.os.Build.MANUFACTURER.contains("Xiaomi")) {//小米手机
            channel = ChannelType.XIAOMI;
        } else if (android.os.Build.MANUFACTURER.contains("HUAWEI")) {//华为手机
            channel = ChannelType.HUAWEI;
        } else if (android.os.Build.MANUFACTURER.contains("OPPO") || android.os.Build.MANUFACTURER.contains("oppo")) {//OPPO手机
            channel = ChannelType.OPPO;
        } else if (android.os.Build.MANUFACTURER.contains("vivo")) {//vivo手机
            channel = ChannelType.VIVO;
        } else {
            channel = ChannelType.UNKNOWN;
        }


        // The build number 2 and the version "1.0.1" are fixed literals, while the build time is
        // the moment of sending.
        BuildInfo buildInfo = BuildInfo.newBuilder()
                .setDeviceType(DeviceType.ANDROID)
                .setBuildNumber(2)
                .setBuildTime(System.currentTimeMillis())
                .setVersion("1.0.1")
                .setBundle(Build.FINGERPRINT)
                .setAppid(getAppId())
                .setChannel(channel)
                .setDeviceName(Build.BRAND + "-" + Build.MODEL)
                .build();
        String uuid = SharedPreferenceUtil.getUUID();
        // A null value means no id has been stored yet. A new one is generated and saved, so later
        // feedback from this install reuses the same id.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPreferenceUtil.setUUID(uuid);
        }
        DeviceInfo.Builder d = DeviceInfo.newBuilder();
        // setInfo receives this builder directly, and protobuf builds it when the request is
        // assembled.
        d.setBuildInfo(buildInfo)
                .setDeviceId(uuid)
                .setOsType(android.os.Build.MANUFACTURER)
                .setCountryCode(86)
                .setLanguage(Locale.getDefault().getLanguage())
                .setTimeZone(java.util.Calendar.getInstance().getTimeZone()
                        .getID())
                .setTimestamp(System.currentTimeMillis())
                .setClientIp("");


        FeedbackRequest request = FeedbackRequest.newBuilder()
                .setFeedback(feedback)
                .setInfo(d)
                .build();
        // The int returned by sendPackage is discarded, so callers learn the outcome only through
        // the posted events.
        sendPackage(request, 788);


    }
    public void response_feedback(byte[] responseBuffer) {
        try {

            FeedbackResponse response = FeedbackResponse.parseFrom(responseBuffer);
            if (response.getResponse().getResult() == 401) {
                LoginEvent event = new LoginEvent();
                event.setType(LoginEvent.TYPE.FORCE_LOGOUT);
                EventBus.getDefault().post(event);
            }else {
                FeedBackEvent event = new FeedBackEvent();
                event.setCode(response.getResponse().getResult());
                EventBus.getDefault().post(event);
            }
            // The log runs after either event is posted, including the 401 case.
            Log.e("意见反馈请求",""+response.getResponse().getResult());

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }
}
