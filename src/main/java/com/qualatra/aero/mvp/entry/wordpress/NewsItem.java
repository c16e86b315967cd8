/*
 * Carries one article's title, thumbnail reference, publication date and HTML body, all as
 * Strings; the date stays text and is not parsed here. It is Serializable with a fixed UID of -1,
 * so the whole article, body included, goes into its serialized form.
 */
package com.qualatra.aero.mvp.entry.wordpress;

import java.io.Serializable;

/**
 * WordPress JSON API get_category_posts 的一篇文章。作为 "news" extra 传递。
 */
public class NewsItem implements Serializable {
    private static final long serialVersionUID = -1L;

    private String title;// 标题
    private String thumbnail;// 缩略图地址
    private String date;// 发布时间
    private String content;// 正文（html）

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // content is left out, so logging an item shows only its title, thumbnail and date and
        // never the HTML body, however long it is.
        final StringBuilder sb = new StringBuilder("NewsItem{");
        sb.append("title='").append(title).append('\'');
        sb.append(", thumbnail='").append(thumbnail).append('\'');
        sb.append(", date='").append(date).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
