/*
 * Read-only record of one account flow entry: order and operation numbers, a remark, the amount
 * kept as a String, and createTime as a long.
 */
package cn.evmerix.data.data.bean.account;

public class AccountFlowsBean {
    private String orderNo;
    private String optNo;
    private String remark;
    private String amount;
    private long createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOptNo() {
        return optNo;
    }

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
