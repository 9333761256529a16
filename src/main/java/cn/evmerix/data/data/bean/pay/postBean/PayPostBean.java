/*
 * Request body that holds an order number and a numeric user id, both fixed at construction.
 */
package cn.evmerix.data.data.bean.pay.postBean;

public class PayPostBean {

    /**
     * orderNo : string
     * userId : 0
     */

    private String orderNo;
    private int userId;

    public PayPostBean(String orderNo, int userId) {
        this.orderNo = orderNo;
        this.userId = userId;
    }
}
