/*
 * One withdrawal entry: a numeric amount, creation time kept as a string, and a remark.
 */
package cn.evmerix.data.data.bean.distribution;

public class WithdrawRecordBean {
    /**
     * money : 10000
     * create_time : 1856449000000
     * remark : 审核通过
     */
    
    public double money;
    public String create_time;
    public String remark;
}
