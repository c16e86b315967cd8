/*
 * Describes one home-screen banner: an image path, a type flag and a target page. It is
 * Serializable so it can be passed whole in an Intent extra.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

/**
 * 首页广告。作为 "item" extra 传给 BrowserActivity。
 */
public class GetBannerInfoBean implements Serializable {
    /**
     * Pinned at -1 so Java serialization compares streams against this constant rather than a
     * computed hash.
     */
    private static final long serialVersionUID = -1L;

    private String imgPath;// 图片地址
    /**
     * Compared as text, so only the exact string "1" has the stated meaning; null or any other
     * value does not.
     */
    private String bannerType;// "1"：可点击打开
    private String url;// 点击后BrowserActivity打开的网页

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Quotes all three String fields, so a missing one prints as 'null'.
        final StringBuilder sb = new StringBuilder("GetBannerInfoBean{");
        sb.append("imgPath='").append(imgPath).append('\'');
        sb.append(", bannerType='").append(bannerType).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
