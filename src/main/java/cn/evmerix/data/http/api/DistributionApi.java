/*
 * Declares the Retrofit endpoints for the distribution programme: recommend-code checks and
 * binding, rules, team members, bonus and withdraw records, withdraw applications, pay passwords,
 * commission transfers and user level upgrades. Two path styles coexist, the ./distribution: paths
 * and the dist-system paths, and both resolve against the same base URL because one proxy from
 * ApiBuild serves every method. The dist-system methods set a JSON Content-Type header and take
 * either a query map or a body bean. Two of them carry @Deprecated and have dist-system-proxy
 * twins that take the same body. postBalance alone returns the unparameterized
 * CustomApiResponseBean.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.distribution.ApplyWithdrawBean;
import cn.evmerix.data.data.bean.distribution.BonusRecordBean;
import cn.evmerix.data.data.bean.distribution.CommissionTransferRecord;
import cn.evmerix.data.data.bean.distribution.DistributionBindCodeBean;
import cn.evmerix.data.data.bean.distribution.DistributionBonusDetailData;
import cn.evmerix.data.data.bean.distribution.DistributionCodeBean;
import cn.evmerix.data.data.bean.distribution.DistributionRuleBean;
import cn.evmerix.data.data.bean.distribution.LevelUpInfo;
import cn.evmerix.data.data.bean.distribution.MemberDataBean;
import cn.evmerix.data.data.bean.distribution.MemberInfoBean;
import cn.evmerix.data.data.bean.distribution.RuleBean;
import cn.evmerix.data.data.bean.distribution.UserInfoBean;
import cn.evmerix.data.data.bean.distribution.WithdrawRecordBean;
import cn.evmerix.data.data.bean.distribution.WithdrawRecordData;
import cn.evmerix.data.data.bean.distribution.postBean.AddTransferCommission;
import cn.evmerix.data.data.bean.distribution.postBean.ApplyWithdrawPostBean;
import cn.evmerix.data.data.bean.distribution.postBean.ConfirmWithdrawPostBean;
import cn.evmerix.data.data.bean.distribution.postBean.DistributionBindCodePostBean;
import cn.evmerix.data.data.bean.distribution.postBean.DistributionCodePostBean;
import cn.evmerix.data.data.bean.distribution.postBean.DistributionWithdrawApplyBean;
import cn.evmerix.data.data.bean.distribution.postBean.LevelUpPostBean;
import cn.evmerix.data.data.bean.distribution.postBean.PayPasswordBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.apiBean.CustomApiResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 分销相关
 *
 */
public class DistributionApi {

    /**
     * Public, non-final cache for the proxy; assigning null here makes the next getInstance
     * rebuild it.
     */
    public static Service instance;

    /**
     * Relative paths without a leading slash resolve under the base URL's path. The ./ prefix on
     * the colon paths stops the segment before the colon being taken as a scheme, while the
     * dist-system paths contain no colon and need no prefix.
     */
    public interface Service {
        @POST("./distribution:system/checkRecommendCode")
        Call<ApiResponseBean<DistributionCodeBean>> checkCode(@Body DistributionCodePostBean postBean);

        /**
         * Sends no query and no body, so the request carries only this path and whatever the
         * shared Retrofit client adds.
         */
        @GET("./distribution:system/rule_desc")
        Call<ApiResponseBean<RuleBean>> getRule();

        /**
         * The id fills the path segment, so id 42 requests ./distribution:system/team/42;
         * getBonusRecord below builds its path the same way.
         */
        @GET("./distribution:system/team/{id}")
        Call<ApiResponseBean<MemberInfoBean>> getMemberInfo(@Path("id") int id);

        @GET("./distribution:system/bonus/{id}")
        Call<ApiResponseBean<BonusRecordBean>> getBonusRecord(@Path("id") int id);

        /**
         * The Java parameter userid fills the placeholder named id, so 7 gives
         * ./distribution:system/withdrawRecord/7; the map adds query parameters, and Retrofit
         * rejects a null map, key or value.
         */
        @GET("./distribution:system/withdrawRecord/{id}")
        Call<ApiResponseListBean<WithdrawRecordBean>> getWithdrawRecord(
                @Path("id") int userid,
                @QueryMap Map<String, String> params
        );

        /**
         * applyWithdraw posts to distribution:withdraws, while confirmWithdraw posts to
         * distribution:system/withdraw. Both replies parse into ApplyWithdrawBean, so callers tell
         * them apart by the request they made, not by the reply type.
         */
        @POST("./distribution:withdraws")
        Call<ApiResponseBean<ApplyWithdrawBean>> applyWithdraw(@Body ApplyWithdrawPostBean postBean);

        @POST("./distribution:system/withdraw")
        Call<ApiResponseBean<ApplyWithdrawBean>> confirmWithdraw(@Body ConfirmWithdrawPostBean postBean);

        @POST("./distribution:binds")
        Call<ApiResponseBean<DistributionBindCodeBean>> bindsCode(@Body DistributionBindCodePostBean postBean);


        /**
         * 个人数据接口
         */
        @Headers("Content-Type:application/json")
        @GET("dist-system/v1/user/get-user-data")
        Call<ApiResponseBean<UserInfoBean>> getUserInfo(
                @QueryMap Map<String, String> params
        );


        /**
         * 自设置支付密码
         */
        @Deprecated
        @Headers("Content-Type:application/json")
        @POST("dist-system/v1/user/update-password")
        Call<ApiResponseBean<String>> setPayPassword(
                @Body PayPasswordBean payParams
        );

        /**
         * 自设置支付密码-代理转发
         */
        @Headers("Content-Type:application/json")
        @POST("dist-system-proxy/v1/user/update-password")
        Call<ApiResponseBean<String>> setPayPasswordProxy(
                @Body PayPasswordBean payParams
        );

        /**
         * 添加用户转账佣金
         */
        @Deprecated
        @Headers("Content-Type:application/json")
        @POST("dist-system/v1/balance/add-user-transfer-commission")
        Call<ApiResponseBean<String>> addUserTransfer(
                @Body AddTransferCommission params
        );

        /**
         * 添加用户转账佣金-代理转发
         */
        @Headers("Content-Type:application/json")
        @POST("dist-system-proxy/v1/balance/add-user-transfer-commission")
        Call<ApiResponseBean<String>> addUserTransferProxy(
                @Body AddTransferCommission params
        );

        /**
         * 获取分销规则
         */
        @Headers("Content-Type:application/json")
        @GET("dist-system/v1/user/get-distribution-rule")
        Call<ApiResponseBean<DistributionRuleBean>> getDistributionRule(
                @QueryMap Map<String, String> params
        );

        /**
         * 获取团队成员列表
         */
        @Headers("Content-Type:application/json")
        @GET("dist-system/v1/user/get-team-user")
        Call<ApiResponseBean<MemberDataBean>> getTeamMember(
                @QueryMap Map<String, String> params
        );


        /**
         * 累计奖励详情
         */
        @Headers("Content-Type:application/json")
        @GET("dist-system/v1/user/get-user-distribution")
        Call<ApiResponseBean<DistributionBonusDetailData>> getCumulativeBonusDetails(
                @QueryMap Map<String, String> params
        );

        /**
         * 可提现金额提现
         */
        @Headers("Content-Type:application/json")
        @POST("dist-system/v1/balance")
        Call<CustomApiResponseBean> postBalance(
                @Body DistributionWithdrawApplyBean params
        );

        /**
         * 获取转账记录
         */
        @Headers("Content-Type:application/json")
        @GET("dist-system/v1/balance/get-user-transfer-commission")
        Call<ApiResponseBean<CommissionTransferRecord>> getCommissionTransferRecord(
                @QueryMap Map<String, String> params
        );

        /**
         * 获取提现记录
         */
        @Headers("Content-Type:application/json")
        @GET("dist-system/v1/balance/get-user-withdraw")
        Call<ApiResponseBean<WithdrawRecordData>> getUserWithdrawRecord(
                @QueryMap Map<String, String> params
        );

        /**
         * 获取用户等级信息
         */
        @Headers("Content-Type:application/json")
        @GET("dist-system/v1/user/get-user-role")
        Call<ApiResponseBean<LevelUpInfo>> getUserLevelUpInfo(
                @QueryMap Map<String, String> params
        );

        /**
         * 升级
         */
        @Headers("Content-Type:application/json")
        @POST("dist-system/v1/user/update-user-role")
        Call<ApiResponseBean<String>> upDateUserLevelUpInfo(
                @Body LevelUpPostBean params
        );
    }

    /**
     * Uses the same lazy creation as the other API holders: the first call builds the proxy from
     * ApiBuild's Retrofit and later calls reuse it. The null check is not synchronized.
     */
    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
