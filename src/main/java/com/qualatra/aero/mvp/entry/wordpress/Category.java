/*
 * Represents one category as an int id and a String title, and defines value equality over both
 * fields, with a fixed UID of -1 for serialization.
 */
package com.qualatra.aero.mvp.entry.wordpress;

import java.io.Serializable;

/**
 * WordPress JSON API get_category_index 的一个分类。作为 "category" 参数传递。
 */
public class Category implements Serializable {
    private static final long serialVersionUID = -1L;

    private int id;// 分类id
    private String title;// 分类名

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
     * 同一id和名称即为同一分类，用来判断分类列表是否变化。
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Category)) return false;
        Category category = (Category) o;
        // Two null titles count as equal, and a null title never equals a non-null one; id 5 with
        // a null title matches only another id 5 with a null title.
        return id == category.id && (title != null ? title.equals(category.title) : category.title == null);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because equal objects share id and title; for id 3 and a null
        // title the result is 31 * 3 + 0 = 93.
        return 31 * id + (title != null ? title.hashCode() : 0);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Category{");
        sb.append("id=").append(id);
        sb.append(", title='").append(title).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
