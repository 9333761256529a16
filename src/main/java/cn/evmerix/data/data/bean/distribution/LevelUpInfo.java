/*
 * Promotion status for the current user: the current and next role, the current count and turnover
 * of first-level referrals, the thresholds the next role needs, and a flag for whether they are
 * met. Plain getters and setters with no checks or conversions.
 */
package cn.evmerix.data.data.bean.distribution;

/**
 * 晋升信息对象
 */
public class LevelUpInfo {
    private String id;//维护对象的ID
    private String role;//当前用户的角色
    private String nextRole;//晋升用户的角色
    /**
     * Counts and amounts here are kept as strings, so comparing current figures against the
     * next-level thresholds needs parsing first, and a missing value stays null.
     */
    private String oneMoreNum;//一级的推荐人数
    private String totalPrice;//一级下级的累计营业额
    private String nextOneMoreNum;//晋升:一级的推荐人数
    private String nextTotalPrice;//晋升:一级下级的累计营业额
    /**
     * Primitive fields read as 0 when never set, which for isSatisfy is the same as the not-met
     * state.
     */
    private int nextRoleId;//晋升角色的ID
    private int isSatisfy;//当前下级的条件是否足够(是:1,否:0,完全满足并充值:2)
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getRole() {
        return role;
    }
    
    public void setRole(String role) {
        this.role = role;
    }
    
    public String getNextRole() {
        return nextRole;
    }
    
    public void setNextRole(String nextRole) {
        this.nextRole = nextRole;
    }
    
    public String getOneMoreNum() {
        return oneMoreNum;
    }
    
    public void setOneMoreNum(String one_more_num) {
        this.oneMoreNum = one_more_num;
    }
    
    public String getTotalPrice() {
        return totalPrice;
    }
    
    public void setTotalPrice(String total_price) {
        this.totalPrice = total_price;
    }
    
    public String getNextOneMoreNum() {
        return nextOneMoreNum;
    }
    
    public void setNextOneMoreNum(String nextOneMoreNum) {
        this.nextOneMoreNum = nextOneMoreNum;
    }
    
    public String getNextTotalPrice() {
        return nextTotalPrice;
    }
    
    public void setNextTotalPrice(String nextTotalPrice) {
        this.nextTotalPrice = nextTotalPrice;
    }
    
    public int getNextRoleId() {
        return nextRoleId;
    }
    
    public void setNextRoleId(int nextRoleId) {
        this.nextRoleId = nextRoleId;
    }
    
    public int getIsSatisfy() {
        return isSatisfy;
    }
    
    public void setIsSatisfy(int isSatisfy) {
        this.isSatisfy = isSatisfy;
    }
}
