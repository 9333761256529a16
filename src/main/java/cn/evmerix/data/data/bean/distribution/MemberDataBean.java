/*
 * Paged member list: the total member count and one page of MemberBean records in an ArrayList,
 * which stays null until set.
 */
package cn.evmerix.data.data.bean.distribution;

import java.util.ArrayList;

public class MemberDataBean {
    private int totalCount;
    private ArrayList<MemberBean> record;
    
    public ArrayList<MemberBean> getRecord() {
        return record;
    }
    
    public void setRecord(ArrayList<MemberBean> record) {
        this.record = record;
    }
    
    public int getTotalCount() {
        return totalCount;
    }
    
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
