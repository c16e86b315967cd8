/*
 * Maps one region to a row of the AreaBean table through xUtils annotations. id is the primary
 * key; the other four columns store strings exactly as set.
 */
package com.qualatra.aero.mvp.entry;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 地区。来自 raw/area 和 areaCondition；DB4AreaBean 按 parentId 存取。
 * id 是服务端给的，所以不自增。
 */
@Table(name = "AreaBean")
public class AreaBean {
    /**
     * With autoGen false the database assigns nothing, so id must be set before a save, and two
     * beans with the same id land on the same row.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;// 地区id
    @Column(name = "name")
    private String name;// 名称
    @Column(name = "firstLetter")
    private String firstLetter;// 首字母
    @Column(name = "level")
    private String level;// 级别
    /**
     * A String while id is an int, so matching a child to its parent compares String.valueOf(id)
     * with this text, for example 110000 against "110000".
     */
    @Column(name = "parentId")
    private String parentId;// 上级id，省级为 ""

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        // Quotes each String field so a null prints as 'null'.
        final StringBuilder sb = new StringBuilder("AreaBean{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", firstLetter='").append(firstLetter).append('\'');
        sb.append(", level='").append(level).append('\'');
        sb.append(", parentId='").append(parentId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
