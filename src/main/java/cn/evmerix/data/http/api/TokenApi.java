/*
 * Posts form-encoded requests to oauth/token, either to get an access token from a username and
 * password or to trade a refresh token for a new one, both parsed into AccessTokenBean. The
 * Service proxy is created lazily from ApiBuild's Retrofit and reused.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.token.AccessTokenBean;
import cn.evmerix.data.http.ApiBuild;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class TokenApi {

    /**
     * Passed as grant_type to getToken; REFRESH_TOKEN_TYPE goes with refreshToken.
     */
    public static final String GET_TOKEN_TYPE = "password";
    public static final String REFRESH_TOKEN_TYPE = "refresh_token";

    public static Service instance;

    public interface Service {

        @FormUrlEncoded
        @POST("oauth/token")
        Call<AccessTokenBean> getToken(@Field("grant_type") String grant_type,
                                       @Field("username") String username,
                                       @Field("password") String password);

        @FormUrlEncoded
        @POST("oauth/token")
        Call<AccessTokenBean> refreshToken(@Field("grant_type") String grant_type,
                                           @Field("refresh_token") String token);

    }

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
