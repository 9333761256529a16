/*
 * Builds one Retrofit proxy for the share endpoint on first use and reuses it; callers get share
 * data for an item and user as a ShareBean wrapped in an ApiResponseBean.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.share.ShareBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 分享相关
 */
public class ShareApi {

    public static Service instance;

    public interface Service {
        @GET("./share:share")
        Call<ApiResponseBean<ShareBean>> getShareData(@Query("id") int id, @Query("userId") int userId);
    }

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
