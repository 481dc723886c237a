/*
 * A reply holding a list of news pages, each a NewsItemPage; status and msg have no getters.
 */
package net.dravator.main.entitiy;

import java.util.List;

public class NewsItemList {
    private int status;
    private String msg;
    private List<NewsItemPage> data;

    public List<NewsItemPage> getData() {
        return data;
    }
}
