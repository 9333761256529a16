/*
 * Password-reset request body: the new password plus a nested object that holds the typed code and
 * the id and target taken from a VerifyCodeBean.
 */
package cn.evmerix.data.data.bean.user.postBean;

import cn.evmerix.data.data.bean.user.VerifyCodeBean;

public class ResetPasswordPostBean {


    /**
     * password : <password-hash>
     * userVerifyCodeApi : {"id":39,"receiveTarget":"13500000003","code":"589868"}
     */

    public String password;
    public UserVerifyCodeApiBean userVerifyCodeApi;

    /**
     * A null bean throws NullPointerException at the id read, and this nested class is separate
     * from the registration one even though its fields match.
     */
    public ResetPasswordPostBean(String password, String code, VerifyCodeBean bean) {
        this.password = password;
        userVerifyCodeApi = new UserVerifyCodeApiBean();
        userVerifyCodeApi.code = code;
        userVerifyCodeApi.id = bean.id;
        userVerifyCodeApi.receiveTarget = bean.receiveTarget;
    }

    public static class UserVerifyCodeApiBean {
        /**
         * id : 39
         * receiveTarget : 13500000003
         * code : 589868
         */

        public int id;
        public String receiveTarget;
        public String code;
    }
}
