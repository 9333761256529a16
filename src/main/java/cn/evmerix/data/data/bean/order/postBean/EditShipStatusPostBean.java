/*
 * Shipping-status update request body: an order number, an integer ship status and the acting user
 * id, all behind getters and setters.
 */
package cn.evmerix.data.data.bean.order.postBean;

public class EditShipStatusPostBean {
    /**
     * orderNo : 4O87877
     * shipStatus : 1
     */
    
    private String orderNo;
    private int shipStatus;
    /**
     * Not part of the sample above; as an int it reads 0 when never set.
     */
    private int userId;
    
    public String getOrderNo() {
        return orderNo;
    }
    
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    
    public int getShipStatus() {
        return shipStatus;
    }
    
    public void setShipStatus(int shipStatus) {
        this.shipStatus = shipStatus;
    }
    
    public int getUserId() {
        return userId;
    }
    
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
