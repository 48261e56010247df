/*
 * Carries an integer result for one kind of profile change (avatar, user name, gender or
 * birthday); both are fixed at construction.
 */
package com.midato.fuli.event;

public class EditUserInfoEvent {
    public enum TYPE {
        AVATAR, USERNAME, GENDER, BIRTHDAY
    }

    private final int result;
    private final TYPE type;

    public EditUserInfoEvent(int result, TYPE type) {
        this.result = result;
        this.type = type;
    }

    public int getResult() {
        return result;
    }

    public TYPE getType() {
        return type;
    }
}
