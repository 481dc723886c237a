/*
 * Reply wrapper whose user is saved after registration or a profile update; msg has no getter.
 */
package net.dravator.temp.bean;

public class UserModelList {
    private int status;
    private String msg;
    private UserModel data;

    public int getStatus() {
        return status;
    }

    public UserModel getData() {
        return data;
    }
}
