/*
 * One app in an area's list; LocalActivity passes its name as the title and its link to
 * WapDetailActivity.
 */
package net.dravator.main.entitiy;

public class LocalAppEntity {
    private String appName;
    private String linkUrl;

    public String getAppName() {
        return appName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
