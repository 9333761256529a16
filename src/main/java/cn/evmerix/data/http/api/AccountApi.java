/*
 * Defines the Retrofit endpoints for money balances and flows, credits and credit flows, recharge
 * configurations and recharge orders, and shares one proxy for all of them. Callers take the proxy
 * from getInstance and run the returned Call with execute or enqueue; nothing is sent before that.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.account.AccountBean;
import cn.evmerix.data.data.bean.account.AccountFlowsBean;
import cn.evmerix.data.data.bean.account.CreateRechargeBean;
import cn.evmerix.data.data.bean.account.IntergalBean;
import cn.evmerix.data.data.bean.account.IntergalFlowsBean;
import cn.evmerix.data.data.bean.account.RechargeConfigBean;
import cn.evmerix.data.data.bean.account.postBean.CreateRechargePostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 流水相关
 *
 */
public class AccountApi {

    public static Service instance;

    public interface Service {
        /**
         * The leading ./ keeps money:moneys a path relative to the Retrofit base URL; without it,
         * the text before the colon would be parsed as a URL scheme.
         */
        @GET("./money:moneys")
        Call<ApiResponseListBean<AccountBean>> getAccountInfo(@Query("userId") int userId);

        @GET("./money:money-flows")
        Call<ApiResponseListBean<AccountFlowsBean>> getAccountFlowsInfo(
                @Query("page") int page,
                @Query("size") int size,
                @Query("userId") int userId);

        /**
         * Uses the same endpoint as the overload above, plus a type parameter; Retrofit skips a
         * null query value, so a null type sends the same request as the three-argument form.
         */
        @GET("./money:money-flows")
        Call<ApiResponseListBean<AccountFlowsBean>> getAccountFlowsInfo(
                @Query("page") int page,
                @Query("size") int size,
                @Query("userId") int userId,
                @Query("type") String type);

        @GET("./credits:credits")
        Call<ApiResponseListBean<IntergalBean>> getIntegral(
                @Query("userId") int userId
        );

        @GET("./credits:credits-flows")
        Call<ApiResponseListBean<IntergalFlowsBean>> getIntegralFlows(
                @Query("page") int page,
                @Query("size") int size,
                @Query("userId") int userId
        );

        @GET("./recharge:configs")
        Call<ApiResponseListBean<RechargeConfigBean>> getRechargeConfigs(
                @Query("status") boolean status,
                @Query("page") int page,
                @Query("size") int size
        );

        @POST("./recharge:orders")
        Call<ApiResponseBean<CreateRechargeBean>> createRechargeOrder(@Body CreateRechargePostBean postBean);
    }

    /**
     * Builds the proxy lazily on the first call; the check is not synchronized, so concurrent
     * first calls may each build one, and the last assignment is kept.
     */
    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
