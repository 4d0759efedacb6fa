/*
 * Plain holder for one comment: the commenter's head image and nickname, the time, the text, a
 * status and the comment id. Every field is a String with a getter and a setter.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 试题的一条评论（time为秒）
 */
public class Comment {
    private String headImage;
    private String nickName;
    /**
     * Kept as text; turning it into a date is left to whoever displays it.
     */
    private String time;
    private String comment_content;
    private String status;
    private String comment_id;

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
