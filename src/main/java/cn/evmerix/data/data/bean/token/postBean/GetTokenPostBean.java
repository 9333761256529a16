/*
 * Password-grant token request body: grant_type is preset to "password" and the constructor fills
 * in username and password.
 */
package cn.evmerix.data.data.bean.token.postBean;

public class GetTokenPostBean {
    public String grant_type = "password";
    public String username;
    public String password;

    public GetTokenPostBean(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
