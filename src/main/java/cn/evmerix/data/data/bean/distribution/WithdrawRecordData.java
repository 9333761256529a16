/*
 * Paged withdrawal history: a total count and a list of WithdrawRecordDetailData rows.
 */
package cn.evmerix.data.data.bean.distribution;

import java.util.List;

/**
 * Description:提现记录表对象
 */
public class WithdrawRecordData {
    private int totalCount;
    private List<WithdrawRecordDetailData> record;
    
    /**
     * The accessors are named total_count while the field is totalCount, so bean-property mapping
     * and field-based mapping see different names.
     */
    public int getTotal_count() {
        return totalCount;
    }
    
    public void setTotal_count(int total_count) {
        this.totalCount = total_count;
    }
    
    public List<WithdrawRecordDetailData> getRecord() {
        return record;
    }
    
    public void setRecord(List<WithdrawRecordDetailData> record) {
        this.record = record;
    }
}
