/*
 * Reply with status, message and a string payload, which the password-reset flow shows as its
 * message.
 */
package net.dravator.temp.bean;

public class StatusModel {
    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
