/*
 * Carries which emoji operation finished, and how, as one of seven outcome values, along with a
 * sequence number. Both are set through setters after construction, so type stays null until it is
 * set.
 */
package com.midato.fuli.event;

public class EmojiEvent {
    public enum TYPE {
        GET_EMOJI_INFO_SUCCESS, GET_CUSTOM_EMOJI_INFO_SUCCESS, ADD_CUSTOM_EMOJI_INFO_SUCCESS,
        ADD_CUSTOM_EMOJI_INFO_ALREADY, ADD_CUSTOM_EMOJI_INFO_MAX, DEL_CUSTOM_EMOJI_INFO_SUCCESS,
        TOP_CUSTOM_EMOJI_INFO_SUCCESS
    }

    private TYPE type;
    private int sequece;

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
}
