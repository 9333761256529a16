/*
 * Paged fund-detail result: a total count, a total amount and a list of DistributionBonusDetail
 * records, all reached through getters and setters.
 */
package cn.evmerix.data.data.bean.distribution;

import java.util.List;

/**
 * Description:资金明细对象
 */
public class DistributionBonusDetailData {
    
    private int totalCount;
    
    /**
     * The accessors are named total_count and total_price, so bean-property mapping sees those
     * names while field-based mapping sees totalCount and totalPrice.
     */
    public int getTotal_count() {
        return totalCount;
    }
    
    public void setTotal_count(int total_count) {
        this.totalCount = total_count;
    }
    
    public double getTotal_price() {
        return totalPrice;
    }
    
    public void setTotal_price(double total_price) {
        this.totalPrice = total_price;
    }
    
    public List<DistributionBonusDetail> getRecord() {
        return record;
    }
    
    public void setRecord(List<DistributionBonusDetail> record) {
        this.record = record;
    }
    
    private double totalPrice;
    
    private List<DistributionBonusDetail> record;
    
}
