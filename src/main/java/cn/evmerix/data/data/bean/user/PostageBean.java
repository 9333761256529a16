/*
 * Holds only a postage price as a primitive double.
 */
package cn.evmerix.data.data.bean.user;

public class PostageBean {
    private double price;

    public double getPrice() {
        return price;
    }
}
