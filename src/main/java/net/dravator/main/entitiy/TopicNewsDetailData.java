/*
 * Details of a topic: its title, title colour, web and image URLs, and a list of TopicNewsEntity
 * items. It also holds a list of themes, each a TopicThemeEntity with its own news. Every field
 * has a getter only, so nothing in the class changes its values.
 */
package net.dravator.main.entitiy;

import java.util.List;

public class TopicNewsDetailData {
    private List<TopicNewsEntity> contentList;
    private String title;
    private String wapUrl;
    private String imgUrl;
    private List<TopicThemeEntity> themeData;
    private String titleColor;

    public List<TopicNewsEntity> getContentList() {
        return contentList;
    }

    public String getTitle() {
        return title;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<TopicThemeEntity> getThemeData() {
        return themeData;
    }

    public String getTitleColor() {
        return titleColor;
    }
}
