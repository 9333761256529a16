/*
 * Write-only body naming an order by its number and the user who pays.
 */
package cn.evmerix.data.data.bean.order.postBean;

public class PayPostBean {
    private String orderNo;
    private int userId;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
