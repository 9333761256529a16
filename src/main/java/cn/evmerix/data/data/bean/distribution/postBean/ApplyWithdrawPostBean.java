/*
 * Withdrawal request body: target account number and account name, the amount requested and the
 * requesting user id.
 */
package cn.evmerix.data.data.bean.distribution.postBean;

public class ApplyWithdrawPostBean {
    /**
     * accountNo : 455455
     * accountName : dfvd
     * amount : 10
     * userId : 10
     */
    
    public String accountNo;
    public String accountName;
    public double amount;
    public int userId;
}
