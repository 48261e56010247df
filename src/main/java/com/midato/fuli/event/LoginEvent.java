/*
 * Carries the outcome of a login-related step as one of seven type values. Alongside it are a
 * sequence number, an optional Update object, a message, a code, a time value and a head URL.
 */
package com.midato.fuli.event;

import com.midato.fuli.net.bean.Update;

public class LoginEvent {
    public enum TYPE {
        LOGIN_SUCCESS, LOGIN_FAIL, ONE_CLICK_LOG_SUCCESS, ONE_CLICK_LOG_FAIL, UPDATE, FORCE_LOGOUT, SEND_CODE
    }

    /**
     * Null until setType is called, so a reader that switches on it needs it set first.
     */
    private TYPE type;
    private int sequece;
    /**
     * Null unless setUpdate is called.
     */
    private Update update;
    private String msg;
    private int code;
    private long datatime;
    private String head_url;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public int getSequece() {
        return sequece;
    }

    public void setSequece(int sequece) {
        this.sequece = sequece;
    }

    public Update getUpdate() {
        return update;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDatatime(long datatime) {
        this.datatime = datatime;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }
}
