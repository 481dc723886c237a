/*
 * A reply whose data is a list of ShowLinkedModel entries; only that list has a getter.
 */
package net.dravator.main.entitiy;

import java.util.ArrayList;

import net.dravator.temp.bean.ShowLinkedModel;

public class HomeBottomEntitiy {
    private int status;
    private String msg;
    private ArrayList<ShowLinkedModel> data;

    public ArrayList<ShowLinkedModel> getData() {
        return data;
    }
}
