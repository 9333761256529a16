/*
 * Login data combined with distribution data for the current user: ids, team number, role, a
 * service charge rate, money totals and a password hash, exposed through plain getters and setters
 * with no validation.
 */
package cn.evmerix.data.data.bean.distribution;

/**
 * 登录信息对应对象+分销信息对象
 */
public class UserInfoBean {
    private String id;//维护对象的ID
    private String teamNum;//当前用户的推荐码
    private String roleId;//当前用户对应的角色ID
    /**
     * Doubles default to 0.0 when never set, so an absent rate or balance cannot be told apart
     * from a real zero.
     */
    private double serviceChargeRate;//如果是店主,则表示店主的服务费分成. 否则不代表任何意思
    private double totalPrice;//总金额
    private double waitApplyPrice;//可提现金额
    private String passwordHash;
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getTeamNum() {
        return teamNum;
    }
    
    /**
     * The parameter is named team_num, but the bean property is still teamNum because it follows
     * the method name.
     */
    public void setTeamNum(String team_num) {
        this.teamNum = team_num;
    }
    
    public double getTotalPrice() {
        return totalPrice;
    }
    
    public void setTotalPrice(double total_price) {
        this.totalPrice = total_price;
    }
    
    public double getWaitApplyPrice() {
        return waitApplyPrice;
    }
    
    public void setWaitApplyPrice(double waitApplyPrice) {
        this.waitApplyPrice = waitApplyPrice;
    }
    
    public String getRoleId() {
        return roleId;
    }
    
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
    
    public double getServiceChargeRate() {
        return serviceChargeRate;
    }
    
    public void setServiceChargeRate(double serviceChargeRate) {
        this.serviceChargeRate = serviceChargeRate;
    }
    
    public String getPasswordHash() {
        return passwordHash;
    }
    
    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }
}
