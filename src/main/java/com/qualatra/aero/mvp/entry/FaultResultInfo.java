/*
 * Groups the fault codes found in one check-up with their count and the check-up time.
 */
package com.qualatra.aero.mvp.entry;

import java.util.List;

/**
 * 一次体检的故障码。
 */
public class FaultResultInfo {
    /**
     * Null until set, so iterating code should expect it.
     */
    private List<FaultResultListInfo> list;// 故障码列表
    /**
     * Kept apart from list; nothing here makes it equal list.size(), so code that shows the count
     * should pick one source.
     */
    private int faultCount;// 故障码个数
    /**
     * Held as text in whatever format it arrives in; nothing here parses it.
     */
    private String phyExamTime;// 体检时间

    public List<FaultResultListInfo> getList() {
        return list;
    }

    public void setList(List<FaultResultListInfo> list) {
        this.list = list;
    }

    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public String getPhyExamTime() {
        return phyExamTime;
    }

    public void setPhyExamTime(String phyExamTime) {
        this.phyExamTime = phyExamTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FaultResultInfo{");
        sb.append("list=").append(list);
        sb.append(", faultCount=").append(faultCount);
        sb.append(", phyExamTime='").append(phyExamTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
