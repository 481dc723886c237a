/*
 * One theme of a topic: its title, a long id and the NewsModel items listed under it, ready to
 * show as a list without conversion.
 */
package net.dravator.main.entitiy;

import java.util.List;

import net.dravator.temp.bean.NewsModel;

public class TopicThemeEntity {
    private String title;
    private long id;
    private List<NewsModel> contentList;

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public List<NewsModel> getContentList() {
        return contentList;
    }
}
