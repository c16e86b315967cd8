/*
 * Wraps one goods listing: the outer object holds a single detail record, and the inner detail
 * class carries the listing's values with plain getters and setters. Nearly every value is kept as
 * a string, so counts, prices, lengths and times are stored exactly as given and nothing here
 * parses or checks them. The one int, the verification status code, reads 0 until set. Both
 * classes are Serializable, and the outer toString embeds the detail's own toString, so printing
 * the wrapper prints every listing field.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

public class NavinfoGoodsInfo implements Serializable {

    /**
     * Fixed at -1, so serialized instances stay readable across builds only while this value and
     * the field layout stay compatible; changing it makes earlier serialized forms fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Null until setDetail is called; toString then prints detail=null.
     */
    private NavinfoGoodsDetail detail;

    public NavinfoGoodsDetail getDetail() {
        return detail;
    }

    public void setDetail(NavinfoGoodsDetail detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NavinfoGoodsInfo{");
        // append(Object) goes through String.valueOf, so a null detail prints "null" rather than
        // throwing.
        sb.append("detail=").append(detail);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Declared as a non-static inner class, so every instance is tied to an enclosing
     * NavinfoGoodsInfo. Outside this class it must be created as wrapper.new NavinfoGoodsDetail(),
     * and Java serialization writes the enclosing wrapper along with it.
     */
    public class NavinfoGoodsDetail implements Serializable {

        private static final long serialVersionUID = -1L;

        private String carLengthMax;// 车长最大值
        private String carLengthMin;// 车长最小值
        private String carTypeValue;// 所需车型
        private String endArea;// 终点地址
        private String goodsCount;// 货物数量
        private String goodsPrice;// 货物价格
        private String goodsPriceKind;// 货物价格类型
        private String goodsTypeValue;// 货物类型
        private String goodsUnitValue;// 货物单位
        private String loginImageUrl;// 用户头像
        private String releaseTime;// 发布时间
        private String startArea;// 起点地址
        private String updateTime;// 更新时间
        private String userName;// 用户姓名
        private String userPhone;// 用户号码
        /**
         * Primitive int, so it reads 0 when never set, while the string fields stay null.
         */
        private int userVerifyStatusCode;// 认证状态码
        private String userVerifyStatusValue;// 认证状态

        public String getCarLengthMax() {
            return carLengthMax;
        }

        public void setCarLengthMax(String carLengthMax) {
            this.carLengthMax = carLengthMax;
        }

        public String getCarLengthMin() {
            return carLengthMin;
        }

        public void setCarLengthMin(String carLengthMin) {
            this.carLengthMin = carLengthMin;
        }

        public String getCarTypeValue() {
            return carTypeValue;
        }

        public void setCarTypeValue(String carTypeValue) {
            this.carTypeValue = carTypeValue;
        }

        public String getEndArea() {
            return endArea;
        }

        public void setEndArea(String endArea) {
            this.endArea = endArea;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsPriceKind() {
            return goodsPriceKind;
        }

        public void setGoodsPriceKind(String goodsPriceKind) {
            this.goodsPriceKind = goodsPriceKind;
        }

        public String getGoodsTypeValue() {
            return goodsTypeValue;
        }

        public void setGoodsTypeValue(String goodsTypeValue) {
            this.goodsTypeValue = goodsTypeValue;
        }

        public String getGoodsUnitValue() {
            return goodsUnitValue;
        }

        public void setGoodsUnitValue(String goodsUnitValue) {
            this.goodsUnitValue = goodsUnitValue;
        }

        public String getLoginImageUrl() {
            return loginImageUrl;
        }

        public void setLoginImageUrl(String loginImageUrl) {
            this.loginImageUrl = loginImageUrl;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getStartArea() {
            return startArea;
        }

        public void setStartArea(String startArea) {
            this.startArea = startArea;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public int getUserVerifyStatusCode() {
            return userVerifyStatusCode;
        }

        public void setUserVerifyStatusCode(int userVerifyStatusCode) {
            this.userVerifyStatusCode = userVerifyStatusCode;
        }

        public String getUserVerifyStatusValue() {
            return userVerifyStatusValue;
        }

        public void setUserVerifyStatusValue(String userVerifyStatusValue) {
            this.userVerifyStatusValue = userVerifyStatusValue;
        }

        @Override
        public String toString() {
            // Each string field is quoted, and a null one prints as 'null', e.g.
            // carLengthMax='null'.
            final StringBuilder sb = new StringBuilder("NavinfoGoodsInfo{");
            sb.append("carLengthMax='").append(carLengthMax).append('\'');
            sb.append(", carLengthMin='").append(carLengthMin).append('\'');
            sb.append(", carTypeValue='").append(carTypeValue).append('\'');
            sb.append(", endArea='").append(endArea).append('\'');
            sb.append(", goodsCount='").append(goodsCount).append('\'');
            sb.append(", goodsPrice='").append(goodsPrice).append('\'');
            sb.append(", goodsPriceKind='").append(goodsPriceKind).append('\'');
            sb.append(", goodsTypeValue='").append(goodsTypeValue).append('\'');
            sb.append(", goodsUnitValue='").append(goodsUnitValue).append('\'');
            sb.append(", loginImageUrl='").append(loginImageUrl).append('\'');
            sb.append(", releaseTime='").append(releaseTime).append('\'');
            sb.append(", startArea='").append(startArea).append('\'');
            sb.append(", updateTime='").append(updateTime).append('\'');
            sb.append(", userName='").append(userName).append('\'');
            sb.append(", userPhone='").append(userPhone).append('\'');
            // The int status code is the only value appended without quotes.
            sb.append(", userVerifyStatusCode=").append(userVerifyStatusCode);
            sb.append(", userVerifyStatusValue='").append(userVerifyStatusValue).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
