package com.midato.fuli.bean;

/**
 * The upload server's answer: the file's path under raddr.
 */
public class UpLoadResponseBean {

    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
