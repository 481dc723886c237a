/*
 * Reply wrapper carrying a UserModel; only the user can be read.
 */
package net.dravator.temp.bean;

public class ThirdPartyLoginEntity {
    private int status;
    private String msg;
    private UserModel data;

    public UserModel getData() {
        return data;
    }
}
