/*
 * One item in a topic's content list: module type, ids, title, image, title colour and counts.
 * newsType, isLink and upNum have the same names as the NewsModel fields that
 * TemplateLogic.skipToDetail uses to choose a screen, but this class is not a NewsModel and cannot
 * be passed to it.
 */
package net.dravator.main.entitiy;

public class TopicNewsEntity {
    private String moduleType;
    private String wapUrl;
    private int newsType;
    private int id;
    private String title;
    private String imgUrl;
    private int upNum;
    private int isLink;
    private String titleColor;

    public String getModuleType() {
        return moduleType;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public int getNewsType() {
        return newsType;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getUpNum() {
        return upNum;
    }

    public int getIsLink() {
        return isLink;
    }

    public String getTitleColor() {
        return titleColor;
    }
}
