/*
 * Holds the reply of the WordPress JSON API get_category_posts call: a status string, the total
 * page count and one page of NewsItem posts. Each field has a getter and a setter, and toString
 * prints all three.
 */
package com.qualatra.aero.mvp.entry.wordpress.response;

import com.qualatra.aero.mvp.entry.wordpress.NewsItem;

import java.util.List;

/**
 * WordPress JSON API get_category_posts 的返回：{status, pages, posts}。
 */
public class CategoryPostResponse {
    private String status;// "ok" 为成功
    /**
     * Because pages is a primitive int, it reads 0 rather than null when it was never set.
     */
    private int pages;// 总页数
    private List<NewsItem> posts;// 文章列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<NewsItem> getPosts() {
        return posts;
    }

    public void setPosts(List<NewsItem> posts) {
        this.posts = posts;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CategoryPostResponse{");
        sb.append("status='").append(status).append('\'');
        sb.append(", pages=").append(pages);
        sb.append(", posts=").append(posts);
        sb.append('}');
        return sb.toString();
    }
}
