/*
 * Write-only request body for a withdrawal application: access token, id and password, then the
 * payout type, account holder name, bank branch, account and amount.
 */
package cn.evmerix.data.data.bean.distribution.postBean;

public class DistributionWithdrawApplyBean {
    private String accessToken;
    private int id;
    private String password;
    private String type;
    private String name;
    private String bankBranch;
    private String account;
    /**
     * Primitive double, so an unset amount is 0.0, not null, unlike the boxed amount in
     * AddTransferCommission.
     */
    private double applyPrice;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setApplyPrice(double applyPrice) {
        this.applyPrice = applyPrice;
    }
}
