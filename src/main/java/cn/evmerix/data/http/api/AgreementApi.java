/*
 * Retrofit service for the agreement list, created on the first getInstance call and cached in a
 * static field.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.agreement.AgreementBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 协议相关
 */
public class AgreementApi {

    public static Service instance;

    public interface Service {
        /**
         * The path resolves against the Retrofit base URL, and a null key is left out of the
         * query.
         */
        @GET("./agreement:agreements")
        Call<ApiResponseListBean<AgreementBean>> getAgreement(
                @Query("page") int page,
                @Query("size") int size,
                @Query("key") String key);
    }

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
