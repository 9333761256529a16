/*
 * Holds only an orderStr string, read through its getter.
 */
package cn.evmerix.data.data.bean.pay;

public class AliPayBean {
    private String orderStr;

    public String getOrderStr() {
        return orderStr;
    }
}
