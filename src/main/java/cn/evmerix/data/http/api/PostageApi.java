/*
 * Builds one Retrofit proxy for the postage endpoint on first use and reuses it; callers get the
 * postage for a province as a PostageBean wrapped in an ApiResponseBean.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.user.PostageBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 运费相关
 */
public class PostageApi {

    public static Service instance;

    public interface Service {
        /**
         * The leading "./" keeps the path relative, so Retrofit resolves it against the base URL
         * that ApiBuild configures.
         */
        @GET("./postage:postages")
        Call<ApiResponseBean<PostageBean>> getPostage(@Query("provinceId") int provinceId);
    }

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
