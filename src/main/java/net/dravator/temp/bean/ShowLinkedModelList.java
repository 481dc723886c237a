/*
 * Reply wrapper whose data list feeds the photo browser; status and msg have no getters.
 */
package net.dravator.temp.bean;

import java.util.List;

public class ShowLinkedModelList {
    private int status;
    private String msg;
    private List<ShowLinkedModel> data;

    public List<ShowLinkedModel> getData() {
        return data;
    }
}
