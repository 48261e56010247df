package com.midato.fuli.bean.queue;

/**
 * A request as sent: its type, its sequence and the message bytes.
 */
public class SendPayLoadBean {
    private final int type;
    private final int sequence;
    private final byte[] payLoadByte;

    public SendPayLoadBean(int type, int sequence, byte[] payLoadByte) {
        this.type = type;
        this.sequence = sequence;
        this.payLoadByte = payLoadByte;
    }

    public int getType() {
        return type;
    }

    public int getSequence() {
        return sequence;
    }

    public byte[] getPayLoadByte() {
        return payLoadByte;
    }
}
