/*
 * Read-only bonus entry. The getters use underscore names over camelCase fields, and
 * distributePrice is a primitive double, so it reads 0.0 when absent.
 */
package cn.evmerix.data.data.bean.distribution;

public class DistributionBonusDetail {
    private String type;
    private String createdAt;
    private double distributePrice;
    private String donateName;

    public String getType() {
        return type;
    }

    public String getCreated_at() {
        return createdAt;
    }

    public double getDistribute_price() {
        return distributePrice;
    }

    public String getDonate_name() {
        return donateName;
    }
}
