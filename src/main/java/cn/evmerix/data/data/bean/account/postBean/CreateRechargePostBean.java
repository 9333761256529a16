/*
 * Request body carrying a recharge configuration id and a user id, both fixed at construction and
 * never exposed through accessors.
 */
package cn.evmerix.data.data.bean.account.postBean;

public class CreateRechargePostBean {
    /**
     * rechargeConfigId : 20
     */
    
    private int rechargeConfigId;
    private int userId;
    
    public CreateRechargePostBean(int rechargeConfigId, int userId) {
        this.rechargeConfigId = rechargeConfigId;
        this.userId = userId;
    }
}
