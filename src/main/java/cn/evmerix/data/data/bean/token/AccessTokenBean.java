package cn.evmerix.data.data.bean.token;

/**
 * Field names match the token response keys in the sample, which is why they stay snake_case.
 */
public class AccessTokenBean {

    /**
     * access_token : <access-token>
     * token_type : bearer
     * refresh_token : <refresh-token>
     * expires_in : 83834
     * scope : null
     * username : demo_user
     */
    public String access_token;
    public String token_type;
    public String refresh_token;
    /**
     * Token lifetime as an int; under OAuth 2.0 this count is in seconds.
     */
    public int expires_in;
    public Object scope;
    public String username;
}
