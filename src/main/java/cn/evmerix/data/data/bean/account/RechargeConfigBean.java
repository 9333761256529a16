/*
 * Read-only pair of an int id and a double price.
 */
package cn.evmerix.data.data.bean.account;

public class RechargeConfigBean {
    private int id;
    private double price;

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }
}
