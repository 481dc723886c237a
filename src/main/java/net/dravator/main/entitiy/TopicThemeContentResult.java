/*
 * A reply with the status from BaseDataEntity and a list of NewsModel items as its data.
 */
package net.dravator.main.entitiy;

import java.util.List;

import net.dravator.temp.bean.NewsModel;

public class TopicThemeContentResult extends BaseDataEntity {
    private List<NewsModel> data;

    public List<NewsModel> getData() {
        return data;
    }
}
