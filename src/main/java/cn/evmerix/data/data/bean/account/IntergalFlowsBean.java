/*
 * Read-only record of one flow entry: a remark, the amount kept as a String, and createTime as a
 * long.
 */
package cn.evmerix.data.data.bean.account;

public class IntergalFlowsBean {
    private String remark;
    private String amount;
    private long createTime;

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
