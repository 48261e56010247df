/*
 * Asks for the day's share-link quota and generates share links, both authenticated with
 * getToken(). Replies of types 3120 and 3121 come back through SocketManager.dispatch to the
 * matching response method, which posts a SecretMsgSharedEvent tagged with the request's sequence.
 * A failed quota query is only logged and posts no event, while a failed link generation posts a
 * FAIL event so the waiting screen can react.
 */
package com.midato.fuli.manager;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.fuli.event.SecretMsgSharedEvent;
import com.midato.fuli.util.LogUtil;
import com.netlibrary.proto.GenerateSecretShareLinkRequest;
import com.netlibrary.proto.GenerateSecretShareLinkResponse;
import com.netlibrary.proto.QuerySecretShareConfigRequest;
import com.netlibrary.proto.QuerySecretShareConfigResponse;

import org.greenrobot.eventbus.EventBus;

public class SecretMessageSharedManager extends BaseManager {

    private static SecretMessageSharedManager instance;

    /**
     * Same lazily created, synchronized singleton as the other managers.
     */
    public static synchronized SecretMessageSharedManager getInstance() {
        if (instance == null) {
            instance = new SecretMessageSharedManager();
        }
        return instance;
    }

    private SecretMessageSharedManager() {
    }

    /*
     * 查询福利分享信息: links generated today and the day's total
     */
    public int querySecretShareConfig() {
        QuerySecretShareConfigRequest request = QuerySecretShareConfigRequest.newBuilder().setAuth(getToken()).build();
        // 3120 is also the reply type that dispatch routes to responseQuerySecretShareConfig.
        return sendPackage(request, 3120);
    }

    public void responseQuerySecretShareConfig(byte[] packet, int sequece) {
        try {
            QuerySecretShareConfigResponse response = QuerySecretShareConfigResponse.parseFrom(packet);
            // Any result other than 200 returns after logging, so a failed query produces no event
            // and subscribers must not wait for one.
            if (response.getResponse().getResult() != 200) {
                LogUtil.e("querySecretShareConfig: " + response.getResponse().getResult());
                return;
            }
            SecretMsgSharedEvent event = new SecretMsgSharedEvent();
            event.setType(SecretMsgSharedEvent.TYPE.QUERY_SECRET_SHARE_CONFIG_SUCCESS);
            event.setSequece(sequece);
            event.setCount(response.getCount());
            event.setTotal(response.getTotal());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /*
     * 生成福利分享链接; imageLocation is an upload location or ""
     */
    public int generateSecretShareLink(String text, String imageLocation) {
        GenerateSecretShareLinkRequest request = GenerateSecretShareLinkRequest.newBuilder().setAuth(getToken())
                .setText(text).setImage(imageLocation).build();
        return sendPackage(request, 3121);
    }

    public void responseGenerateSecretShareLink(byte[] packet, int sequece) {
        try {
            GenerateSecretShareLinkResponse response = GenerateSecretShareLinkResponse.parseFrom(packet);
            SecretMsgSharedEvent event = new SecretMsgSharedEvent();
            event.setSequece(sequece);
            // Unlike the quota query, a failure still posts an event, carrying only its type and
            // sequence.
            if (response.getResponse().getResult() != 200) {
                LogUtil.e("generateSecretShareLink: " + response.getResponse().getResult());
                event.setType(SecretMsgSharedEvent.TYPE.GENERATE_SECRET_SHARE_LINK_FAIL);
                EventBus.getDefault().post(event);
                return;
            }
            event.setType(SecretMsgSharedEvent.TYPE.GENERATE_SECRET_SHARE_LINK_SUCCESS);
            // The link, title, description and icon are copied from the reply as given.
            event.setLink(response.getLink());
            event.setTitle(response.getTitle());
            event.setDesc(response.getDesc());
            event.setIcon(response.getIcon());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
