/*
 * Carries one of four fixed outcome values, chosen at construction and not changeable afterwards.
 */
package com.midato.fuli.event;

public class ChangePwdEvent {
    public enum TYPE {
        Frist_success, Frist_FAIL, Ed_sucess, Ed_fail
    }

    private final TYPE type;

    public ChangePwdEvent(TYPE type) {
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }
}
