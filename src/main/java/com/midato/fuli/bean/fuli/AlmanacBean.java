package com.midato.fuli.bean.fuli;

import java.util.List;

/**
 * The almanac reply as JsonFormat prints it: name/value pairs under info.
 */
public class AlmanacBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }
}
