/*
 * Four string fields for a comment, of which only imgUrl can be read.
 */
package net.dravator.temp.bean;

public class CommentModel {
    private String nickName;
    private String datetime;
    private String content;
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
