/*
 * Data for a linked item with an image and a title; being Serializable, it can travel as an Intent
 * or Bundle extra.
 */
package net.dravator.temp.bean;

import java.io.Serializable;

public class ShowLinkedModel implements Serializable {
    private int id;
    /**
     * Read as the tab text by TvItemTabAdapter.titleOf and as the caption in the image pagers.
     */
    private String title;
    /**
     * The URL the image pagers load for this item.
     */
    private String imgUrl;
    private String outLink;
    private String linkUrl;
    private int linkedDataId;
    private int vip;
    private String key;
    private long updateTime;
    private int isDefault;
    /**
     * One of the few fields with a setter, alongside title and linkUrl.
     */
    private int imgRes;
    private String template;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOutLink() {
        return outLink;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getLinkedDataId() {
        return linkedDataId;
    }

    public int getVip() {
        return vip;
    }

    public String getKey() {
        return key;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getTemplate() {
        return template;
    }
}
