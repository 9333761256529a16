/*
 * Request body sending an order id with a boolean withdrawal confirmation result.
 */
package cn.evmerix.data.data.bean.distribution.postBean;

public class ConfirmWithdrawPostBean {
    /**
     * orderId : 555
     * result : true
     */
    
    public String orderId;
    public boolean result;
}
