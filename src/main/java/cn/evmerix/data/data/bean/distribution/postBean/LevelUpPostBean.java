/*
 * Write-only request body pairing an id and an access token with the target roleId; unset ints
 * stay 0.
 */
package cn.evmerix.data.data.bean.distribution.postBean;

public class LevelUpPostBean {
    private int id;
    private String accessToken;
    private int roleId;

    public void setId(int id) {
        this.id = id;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
