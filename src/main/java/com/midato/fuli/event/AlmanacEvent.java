/*
 * Carries almanac name/value pairs with a time value and a sequence number, each set through its
 * own setter.
 */
package com.midato.fuli.event;

import com.midato.fuli.bean.fuli.InfoBean;

import java.util.List;

public class AlmanacEvent {
    private List<InfoBean> info;
    private long time;
    private int sequece;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSequece() {
        return sequece;
    }

    public void setSequece(int sequece) {
        this.sequece = sequece;
    }
}
