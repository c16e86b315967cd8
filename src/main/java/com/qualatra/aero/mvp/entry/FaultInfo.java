/*
 * Wraps a single check-up result so the response's phyExamResult object maps onto its own class.
 */
package com.qualatra.aero.mvp.entry;

/**
 * phyExam 返回的体检结果。
 */
public class FaultInfo {
    /**
     * Null until set; toString then prints phyExamResult=null.
     */
    private FaultResultInfo phyExamResult;// 体检结果

    public FaultResultInfo getPhyExamResult() {
        return phyExamResult;
    }

    public void setPhyExamResult(FaultResultInfo phyExamResult) {
        this.phyExamResult = phyExamResult;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FaultInfo{");
        sb.append("phyExamResult=").append(phyExamResult);
        sb.append('}');
        return sb.toString();
    }
}
