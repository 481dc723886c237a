/*
 * Holds the file path of a picked image; null until set.
 */
package net.dravator.temp.media;

public class MediaEntity {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
