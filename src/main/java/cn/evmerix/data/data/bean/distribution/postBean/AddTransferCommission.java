/*
 * Write-only request body for a commission transfer, carrying an access token, an id, a password,
 * the amount, a transfer type and a friend's mobile number.
 */
package cn.evmerix.data.data.bean.distribution.postBean;

public class AddTransferCommission {
    private String accessToken;
    private int id;
    private String password;
    /**
     * Boxed Double, so leaving it unset keeps null rather than 0.0.
     */
    private Double transferMoney;
    private String transferType;
    private String friendMobile;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTransferMoney(Double transferMoney) {
        this.transferMoney = transferMoney;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public void setFriendMobile(String friendMobile) {
        this.friendMobile = friendMobile;
    }
}
