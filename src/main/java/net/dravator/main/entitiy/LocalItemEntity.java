/*
 * One area in the local list: its name and the LocalAppEntity apps listed under it.
 */
package net.dravator.main.entitiy;

import java.util.List;

public class LocalItemEntity {
    private String areaName;
    private List<LocalAppEntity> appList;

    public String getAreaName() {
        return areaName;
    }

    public List<LocalAppEntity> getAppList() {
        return appList;
    }
}
