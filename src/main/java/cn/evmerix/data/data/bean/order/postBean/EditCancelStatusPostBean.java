/*
 * Write-only body for changing an order's cancel status: the order number, an int status with no
 * mapping here, the user id and a free-text reason.
 */
package cn.evmerix.data.data.bean.order.postBean;

public class EditCancelStatusPostBean {
    private String orderNo;
    private int cancelStatus;
    private int userId;
    private String reason;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
