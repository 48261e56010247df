package com.midato.fuli.event;

/**
 * kind 1: the deletion apply result, 2: the cancel result.
 */
public class CancellationEvent {
    private final int kind;
    private final int result;

    public CancellationEvent(int kind, int result) {
        this.kind = kind;
        this.result = result;
    }

    public int getKind() {
        return kind;
    }

    public int getResult() {
        return result;
    }
}
