/*
 * Retrofit service for two payment endpoints, created on the first getInstance call and cached in
 * a public static field.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.WXPayBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 第三方支付相关
 */
public class PayApi {

    public static Service instance;

    public interface Service {
        /**
         * Both methods post the same body type and differ only in path and response payload; a
         * returned Call runs only once it is executed or enqueued.
         */
        @POST("./payOrder:pay/wx")
        Call<ApiResponseBean<WXPayBean>> getPayWxData(@Body PayPostBean postBean);

        @POST("./payOrder:pay/ali")
        Call<ApiResponseBean<AliPayBean>> getAliPayData(@Body PayPostBean postBean);
    }

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
