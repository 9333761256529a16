/*
 * Holds a withdrawal order id as a String; the 22-digit sample exceeds long.
 */
package cn.evmerix.data.data.bean.distribution;

public class ApplyWithdrawBean {
    /**
     * orderId : 1604091957030212032011
     */
    
    public String orderId;
}
