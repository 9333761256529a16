/*
 * Order cancellation request body: an order number and an integer refund status, both behind
 * getters and setters.
 */
package cn.evmerix.data.data.bean.order.postBean;

public class CancelOrderBean {
    /**
     * orderNo : 8O81687
     * refundStatus : 0
     */
    
    private String orderNo;
    /**
     * Reads 0 when never set, the same value the sample shows.
     */
    private int refundStatus;
    
    public String getOrderNo() {
        return orderNo;
    }
    
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    
    public int getRefundStatus() {
        return refundStatus;
    }
    
    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }
}
