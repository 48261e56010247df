/*
 * Carries a secret string fixed at construction, plus a result code and a sequence number that are
 * set afterwards and default to 0.
 */
package com.midato.fuli.event;

public class AppSecretEvent {
    private final String secret;
    private int code;
    private int sequece;

    public AppSecretEvent(String secret) {
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSequece() {
        return sequece;
    }

    public void setSequece(int sequece) {
        this.sequece = sequece;
    }
}
