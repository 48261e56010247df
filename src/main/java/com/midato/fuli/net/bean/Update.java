package com.midato.fuli.net.bean;

/**
 * A version check reply: status 0 when the sent version is current, else the newer version, its
 * note and its download address.
 */
public class Update {
    private int status;
    private String version;
    private String note;
    private String url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
