/*
 * Serializable holder for one news list entry: a template string, group name, theme ID, a
 * NewsModel payload and an int displayType. Beside the fields sit four layout constants counting
 * up from ENUM_BASE as 0, 1, 2 and 3.
 */
package net.dravator.main.entitiy;

import java.io.Serializable;

import net.dravator.temp.bean.NewsModel;

public class BaseNewsNode implements Serializable {
    /**
     * Start of the constant sequence; each constant below is the previous one plus one, so
     * changing this shifts all four values together.
     */
    private static final int ENUM_BASE = 0;

    /********************按片区来分***********************/
        //横向新闻列表基类项目
        public static final int LISTITEM_BASE_NEWS_RAT = ENUM_BASE;

        //纵向新闻列表基类项目
        public static final int LISTITEM_BASE_NEWS_OX = LISTITEM_BASE_NEWS_RAT + 1;

        //横向图片列表基类项目
        public static final int LISTITEM_IMAGE_NEWS_RAT = LISTITEM_BASE_NEWS_OX + 1;

        //横向图片列表基类项目,按照纵列板块来布置
        public static final int LISTITEM_IMAGE_NEWS_OX = LISTITEM_IMAGE_NEWS_RAT + 1;

    public String template;
    public String groupName;
    public long   themeID;
    public NewsModel data;
    public int displayType;
}
