/*
 * Wraps one history string with a getter and a setter.
 */
package net.dravator.temp.bean;

public class NewsHistoryModel {
    private String history;

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
