/*
 * Holds one available amount as a double, readable only through its getter.
 */
package cn.evmerix.data.data.bean.account;

public class AccountBean {
    private double available;

    public double getAvailable() {
        return available;
    }
}
