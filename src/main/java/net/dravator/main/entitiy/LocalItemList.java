/*
 * The reply type LocalActivity requests; its data is the list of areas.
 */
package net.dravator.main.entitiy;

import java.util.ArrayList;

public class LocalItemList {
    private ArrayList<LocalItemEntity> data;

    public ArrayList<LocalItemEntity> getData() {
        return data;
    }
}
