/*
 * Status and message fields shared by reply types such as TopicThemeContentResult.
 */
package net.dravator.main.entitiy;

public class BaseDataEntity {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }
}
