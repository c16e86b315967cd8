/*
 * Holds the reply of the WordPress JSON API get_category_index call: a status string plus a
 * categories payload whose type T the caller chooses. Categories has no setter and is read back
 * through getData, while toString prints both fields.
 */
package com.qualatra.aero.mvp.entry.wordpress.response;

/**
 * WordPress JSON API get_category_index 的返回：{status, categories}。
 */
public class CategoryIndexResponse<T> {
    private String status;// "ok" 为成功
    private T categories;// 分类列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public T getData() {
        return categories;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CategoryIndexResponse{");
        sb.append("status='").append(status).append('\'');
        sb.append(", categories=").append(categories);
        sb.append('}');
        return sb.toString();
    }
}
