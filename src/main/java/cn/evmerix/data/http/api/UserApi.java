/*
 * Declares Retrofit endpoints for user accounts: lookup by mobile number, registration, sending a
 * verification code, profile and password changes, password reset, and a list of about-us entries.
 * Each result is wrapped in ApiResponseBean or ApiResponseListBean, the shapes the callback
 * adapters in the callBack package unwrap. The Service proxy is built once from ApiBuild's
 * Retrofit and then reused.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.user.AboutUsBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.UserSimpleBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.postBean.ChangePasswordPostBean;
import cn.evmerix.data.data.bean.user.postBean.RegisterUserPostBean;
import cn.evmerix.data.data.bean.user.postBean.ResetPasswordPostBean;
import cn.evmerix.data.data.bean.user.postBean.SendVerifyCodePostBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class UserApi {

    public static Service instance;

    public interface Service {

        /**
         * This and getUserByPhone hit the same URL with the same query; only the type the response
         * body is converted into differs.
         */
        @GET("./user:users/mobile/")
        Call<ApiResponseBean<UserSimpleBean>> getSimpleUserByPhone(@Query("mobile") String phone);

        @GET("./user:users/mobile/")
        Call<ApiResponseBean<UserBean>> getUserByPhone(@Query("mobile") String phone);

        @POST("./user:users/")
        Call<ApiResponseBean<UserBean>> registerUser(@Body RegisterUserPostBean user);

        @POST("./communicate:verify-code")
        Call<ApiResponseBean<VerifyCodeBean>> sendVerifyCodePostBean(@Body SendVerifyCodePostBean codePostBean);

        @PATCH("./user:users/{id}")
        Call<ApiResponseBean<UserBean>> editUserInfo(@Path("id") int userId, @Body UserInfoEditPostBean edit);

        @PUT("./user:users/password")
        Call<ApiResponseBean<UserBean>> resetPassword(@Body ResetPasswordPostBean reset);

        @PATCH("./user:users/{id}/password")
        Call<ApiResponseBean<UserBean>> changePassword(@Path("id") int userId, @Body ChangePasswordPostBean change);

        /**
         * Each map entry becomes its own query parameter; an empty map sends the request with no
         * query string.
         */
        @GET("./appInfo:abouts")
        Call<ApiResponseListBean<AboutUsBean>> adOutInfo(@QueryMap Map<String, String> map);
    }

    /**
     * Creates the proxy on the first call; later calls return the stored one, and clearing the
     * public field forces a rebuild from the current Retrofit.
     */
    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
