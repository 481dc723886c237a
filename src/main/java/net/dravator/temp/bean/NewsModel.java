/*
 * Mutable data for a news item; the image pagers read its imgUrl and title for any item that is
 * not a ShowLinkedModel.
 */
package net.dravator.temp.bean;

public class NewsModel {
    private int id;
    private String title;
    private String imgUrl;
    /**
     * getImgList returns this array itself, so changes to its elements show through.
     */
    private String[] imgList;
    private int newsType;
    /**
     * Kept as an int, not a boolean; no values are interpreted in this class.
     */
    private int isLink;
    private String linkUrl;
    /**
     * The fields from wapUrl to description have getters only, so outside this class they can be
     * read but not set.
     */
    private String wapUrl;
    private String publisDate;
    private String stateValue;
    private String titleColor;
    private String source;
    private String newsTag;
    private String videoUrl;
    private String description;
    private int upNum;
    /**
     * Has a setter but no getter in this class.
     */
    private String moduleType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * BigImageAdapter.getTitle returns this for NewsModel items, and LargeSlideControl shows it in
     * its title bar.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returned by BigImageAdapter.getImgUrl for NewsModel items and loaded into the page's
     * ImageView.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String[] getImgList() {
        return imgList;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public int getIsLink() {
        return isLink;
    }

    public void setIsLink(int isLink) {
        this.isLink = isLink;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public String getPublisDate() {
        return publisDate;
    }

    public String getStateValue() {
        return stateValue;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getSource() {
        return source;
    }

    public String getNewsTag() {
        return newsTag;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
}
