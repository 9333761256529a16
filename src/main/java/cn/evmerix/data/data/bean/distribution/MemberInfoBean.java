/*
 * Distribution summary for a member: recommend code, member count, performance, withdrawn money
 * and total bonus, with starLevel kept as text.
 */
package cn.evmerix.data.data.bean.distribution;

public class MemberInfoBean {
    /**
     * recommendCode :
     * memberCount : 9
     * performance : 0.0
     * withdrawMoney : 0.0
     * totalBonus : 1541
     * starLevel : 0
     */
    
    public String recommendCode;
    public int memberCount;
    public double performance;
    public double withdrawMoney;
    public double totalBonus;
    public String starLevel;
}
