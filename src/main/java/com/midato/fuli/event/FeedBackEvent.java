/*
 * Carries a single integer code, which is 0 until setCode is called.
 */
package com.midato.fuli.event;

public class FeedBackEvent {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
