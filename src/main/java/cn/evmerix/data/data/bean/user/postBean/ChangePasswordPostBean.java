/*
 * Request body that pairs the old password with the new one, both given to the constructor and
 * stored as passed.
 */
package cn.evmerix.data.data.bean.user.postBean;

public class ChangePasswordPostBean {

    /**
     * oldPassword : <password-hash>
     * password : <password-hash>
     */

    public String oldPassword;
    public String password;

    public ChangePasswordPostBean(String oldPassword, String password) {
        this.oldPassword = oldPassword;
        this.password = password;
    }
}
