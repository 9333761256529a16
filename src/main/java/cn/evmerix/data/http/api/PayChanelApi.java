/*
 * Retrofit service for the payment channel list, created on the first getInstance call and cached
 * in a static field.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.pay_chanel.PayChanelBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 支付渠道相关
 */
public class PayChanelApi {

    public static Service instance;

    public interface Service {
        /**
         * Each map entry becomes one query parameter; Retrofit rejects null keys or values when
         * the request is built.
         */
        @GET("./pay:chanels")
        Call<ApiResponseListBean<PayChanelBean>> getPayChanelList(@QueryMap Map<String, String> params);
    }

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
