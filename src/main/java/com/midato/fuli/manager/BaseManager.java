/*
 * Base for the request managers: it holds the socket manager and builds the common protobuf parts
 * (auth token, pagination, app id) that subclasses attach to their requests. sendPackage forwards
 * a message with its type code and returns the sequence the socket manager gives it, and
 * getSendPayload looks up a sent payload again by that sequence.
 */
package com.midato.fuli.manager;

import com.google.protobuf.AbstractMessageLite;
import com.midato.fuli.bean.queue.SendPayLoadBean;
import com.midato.fuli.net.socket.SocketManager;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.netlibrary.proto.Appid;
import com.netlibrary.proto.BaseRequest;
import com.netlibrary.proto.PaginationRequest;

public abstract class BaseManager {

    /**
     * Static, so every subclass constructor assigns the same field again with
     * SocketManager.getInstance().
     */
    public static SocketManager socketManager;

    protected BaseManager() {
        socketManager = SocketManager.getInstance();
    }

    protected BaseRequest getToken() {
        // Returns null when no token is stored; protobuf builders reject a null message, so
        // passing that null to setAuth throws.
        if (SharedPreferenceUtil.getToken() == null) return null;
        return BaseRequest.newBuilder().setTokenRaw(SharedPreferenceUtil.getToken()).build();
    }

    protected PaginationRequest getPage(long cursor) {
        return PaginationRequest.newBuilder().setCursor(cursor).build();
    }

    protected PaginationRequest getPage(long cursor, int pageSize) {
        return PaginationRequest.newBuilder().setCursor(cursor).setPageSize(pageSize).build();
    }

    protected PaginationRequest getStringPage(String cursor, int pageSize) {
        return PaginationRequest.newBuilder().setStringCursor(cursor).setPageSize(pageSize).build();
    }

    protected Appid getAppId() {
        return Appid.Lunar;
    }


    protected SendPayLoadBean getSendPayload(int sequece) {
        return socketManager.getSendPayLoad(sequece);
    }

    protected int sendPackage(AbstractMessageLite request, int type) {
        return socketManager.sendPackage(request, type);
    }


}
