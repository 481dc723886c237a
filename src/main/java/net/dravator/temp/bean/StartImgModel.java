/*
 * Holds a single image URL, with a getter and no setter.
 */
package net.dravator.temp.bean;

public class StartImgModel {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
