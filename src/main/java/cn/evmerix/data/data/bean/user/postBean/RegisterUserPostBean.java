/*
 * Registration request body that nests a mobile and password object, a parent code, and a
 * verification-code object built from an earlier VerifyCodeBean.
 */
package cn.evmerix.data.data.bean.user.postBean;

import cn.evmerix.data.data.bean.user.VerifyCodeBean;

public class RegisterUserPostBean {

    /**
     * userApiPost : {"mobile":"13500000002","password":"<password-hash>"}
     * parentCode : 221122
     * userVerifyCodeApi : {"id":100,"receiveTarget":"13500000002","code":"5474e1"}
     */

    public UserApiPostBean userApiPost;
    public String parentCode;
    public UserVerifyCodeApiBean userVerifyCodeApi;

    /**
     * bean must not be null, because its receiveTarget and id are read directly, so a null bean
     * throws NullPointerException after userApiPost has already been built.
     */
    public RegisterUserPostBean(String mobile, String password, String code, String parentCode, VerifyCodeBean bean) {
        userApiPost = new UserApiPostBean();
        userApiPost.mobile = mobile;
        userApiPost.password = password;
        this.parentCode = parentCode;
        userVerifyCodeApi = new UserVerifyCodeApiBean();
        userVerifyCodeApi.code = code;
        // The target comes from bean, not from mobile, so a mismatch between the two is not caught
        // here.
        userVerifyCodeApi.receiveTarget = bean.receiveTarget;
        userVerifyCodeApi.id = bean.id;
    }

    public static class UserApiPostBean {
        /**
         * mobile : 13500000002
         * password : <password-hash>
         */

        public String mobile;
        public String password;
    }

    public static class UserVerifyCodeApiBean {
        /**
         * id : 100
         * receiveTarget : 13500000002
         * code : 5474e1
         */

        public int id;
        public String receiveTarget;
        public String code;
    }
}
