/*
 * One page of news items; NewsItemFragment shows this list as the rows of a ListView.
 */
package net.dravator.main.entitiy;

import java.util.List;

import net.dravator.temp.bean.NewsModel;

public class NewsItemPage {
    private List<NewsModel> newsList;

    public List<NewsModel> getNewsList() {
        return newsList;
    }
}
