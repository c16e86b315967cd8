/*
 * Wraps a single TruckInfo in the field detail without copying or checking it; toString delegates
 * to that object's own toString and prints null when it is unset.
 */
package com.qualatra.aero.mvp.entry;

/**
 * userReviewInfo 返回的卡车司机认证资料。
 */
public class TruckDetailInfo {
    private TruckInfo detail;// 认证资料

    public TruckInfo getDetail() {
        return detail;
    }

    public void setDetail(TruckInfo detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TruckDetailInfo{");
        sb.append("detail=").append(detail);
        sb.append('}');
        return sb.toString();
    }
}
