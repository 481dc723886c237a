/*
 * The logged-in user as kept by UIApplication; account screens read its name and id.
 */
package net.dravator.temp.bean;

public class UserModel {
    private String userName;
    /**
     * UpdateAccountActivity sends this as the userId parameter.
     */
    private int userId;
    private String email;
    private int level;
    private String imgUrl;
    private String mobile;
    /**
     * Has a getter but no setter.
     */
    private String pushTagName;
    /**
     * Has a setter but no getter, so from outside it can only be written.
     */
    private boolean thirdLog;

    /**
     * Prefills the nickname field in UpdateAccountActivity when no "username" extra is given.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPushTagName() {
        return pushTagName;
    }

    public void setThirdLog(boolean thirdLog) {
        this.thirdLog = thirdLog;
    }
}
