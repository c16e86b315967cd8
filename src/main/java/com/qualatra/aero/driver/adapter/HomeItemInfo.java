/*
 * Immutable description of one home-screen grid entry: label, icon resource and the activity class
 * it opens.
 */
package com.qualatra.aero.driver.adapter;

/**
 * 首页入口：名称、图标、点击打开的页面（没有页面的入口由首页单独处理）.
 */
public class HomeItemInfo {

    private String name;
    /**
     * A drawable resource id used as the icon.
     */
    private Integer res;
    /**
     * May be null; the home screen then handles the entry by its name.
     */
    private Class<?> target;

    public HomeItemInfo(String name, Integer res, Class<?> target) {
        this.name = name;
        this.res = res;
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public Integer getRes() {
        return res;
    }

    public Class<?> getTarget() {
        return target;
    }
}
