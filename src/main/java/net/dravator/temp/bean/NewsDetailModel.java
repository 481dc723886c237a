/*
 * Mutable holder for a news item's id, title, image URL and short URL.
 */
package net.dravator.temp.bean;

public class NewsDetailModel {
    private int id;
    private String title;
    private String imgUrl;
    private String shortUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The image URL can be set, but this class has no getter for it.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
