/*
 * Refresh-grant token request body: grant_type is preset to "refresh_token", and the constructor
 * supplies the refresh token plus the client id and secret.
 */
package cn.evmerix.data.data.bean.token.postBean;

public class RefreshTokenPostBean {
    public String grant_type = "refresh_token";
    public String refresh_token;
    public String client_id;
    public String client_secret;

    public RefreshTokenPostBean(String refresh_token, String client_id, String client_secret) {
        this.refresh_token = refresh_token;
        this.client_id = client_id;
        this.client_secret = client_secret;
    }
}
