/*
 * Response after submitting an order: its id and a nested base order holding the order number.
 * getBaseOrder returns null when that part is absent.
 */
package cn.evmerix.data.data.bean.order;

public class SubmitOrderBean {
    private int id;
    private BaseOrderBean baseOrder;

    public int getId() {
        return id;
    }

    public BaseOrderBean getBaseOrder() {
        return baseOrder;
    }

    public static class BaseOrderBean {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
