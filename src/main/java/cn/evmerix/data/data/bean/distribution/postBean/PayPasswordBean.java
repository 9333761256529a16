/*
 * Write-only request body for setting a payment password: id, access token, the password typed
 * twice, and a nested verify-code bean from RegisterUserPostBean.
 */
package cn.evmerix.data.data.bean.distribution.postBean;

import cn.evmerix.data.data.bean.user.postBean.RegisterUserPostBean;

public class PayPasswordBean {
    private int id;
    private String accessToken;
    private String password;
    /**
     * Both password values are stored as given; nothing here checks that they match.
     */
    private String rePassword;
    private RegisterUserPostBean.UserVerifyCodeApiBean bean;

    public void setId(int id) {
        this.id = id;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRePassword(String rePassword) {
        this.rePassword = rePassword;
    }

    public void setBean(RegisterUserPostBean.UserVerifyCodeApiBean bean) {
        this.bean = bean;
    }
}
