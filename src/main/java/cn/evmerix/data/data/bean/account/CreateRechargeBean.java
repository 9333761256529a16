/*
 * Wraps a nested baseOrder object whose only field is an orderNo string; neither has setters.
 */
package cn.evmerix.data.data.bean.account;

public class CreateRechargeBean {
    private BaseOrderBean baseOrder;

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
