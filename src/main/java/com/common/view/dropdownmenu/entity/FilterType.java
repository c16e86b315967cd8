/*
 * A node in a tree of filter options, with its next-level options in child.
 */
package com.common.view.dropdownmenu.entity;

import java.util.List;

/**
 * 筛选菜单的一项（如省、市），child 为下一级选项
 */
public class FilterType {
    public String id;
    public String name;
    public String desc;//显示的文字
    public String firstLetter;//首字母
    public String level;//级别
    public String parentId;
    public List<FilterType> child;

    @Override
    public String toString() {
        // Leaves out firstLetter, level and child, so printing a node does not walk its subtree.
        return "FilterType{id='" + id + "', name='" + name + "', desc='" + desc + "', parentId='" + parentId + "'}";
    }
}
