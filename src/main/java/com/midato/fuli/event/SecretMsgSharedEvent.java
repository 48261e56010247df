/*
 * Carries the result of a secret-share step; its three type values cover a configuration query
 * succeeding and a share link being generated or failing. Alongside a sequence number it holds two
 * counts and the link with its title, description and icon. Each is set through its own setter, so
 * any field not set stays 0 or null.
 */
package com.midato.fuli.event;

public class SecretMsgSharedEvent {
    public enum TYPE {
        QUERY_SECRET_SHARE_CONFIG_SUCCESS, GENERATE_SECRET_SHARE_LINK_SUCCESS, GENERATE_SECRET_SHARE_LINK_FAIL
    }

    private TYPE type;
    private int sequece;
    /**
     * Plain ints; nothing here checks how count relates to total.
     */
    private int count;
    private int total;
    private String link;
    private String title;
    private String desc;
    private String icon;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
