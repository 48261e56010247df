/*
 * Carries only a sequence number, which is 0 until it is set.
 */
package com.midato.fuli.event;

public class BannerEvent {
    private int sequece;

    public int getSequece() {
        return sequece;
    }

    public void setSequece(int sequece) {
        this.sequece = sequece;
    }
}
