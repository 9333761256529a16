/*
 * Declares the Retrofit endpoints for community posts: listing and detail, comments, likes,
 * collects, publishing and deletion, all built from one lazily created shared proxy. Requests go
 * out only when the returned Call is executed or enqueued, and each Call runs once unless it is
 * cloned.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.community.PublishBean;
import cn.evmerix.data.data.bean.community.PublishCommentBean;
import cn.evmerix.data.data.bean.community.postBean.CollectPostBean;
import cn.evmerix.data.data.bean.community.postBean.LikePostBean;
import cn.evmerix.data.data.bean.community.postBean.PublishCommentPostBean;
import cn.evmerix.data.data.bean.community.postBean.PublishPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 社区相关
 *
 */
public class CommunityApi {
    public static Service instance;

    public interface Service {
        /**
         * Listing and publishing share the publishs path; the HTTP method alone decides between
         * reading with query filters and creating from the posted body.
         */
        @GET("./blog:publishs")
        Call<ApiResponseListBean<PublishBean>> getCommunityList(@QueryMap Map<String, String> params);

        @GET("./blog:publish-comments")
        Call<ApiResponseListBean<PublishCommentBean>> getCommunityComments(@QueryMap Map<String, String> params);

        @POST("./blog:publish-favors")
        Call<ApiResponseBean<CommonBean>> likeCommunity(@Body LikePostBean postBean);

        @POST("./blog:publish-collects")
        Call<ApiResponseBean<CommonBean>> collectCommunity(@Body CollectPostBean postBean);

        @POST("./blog:publishs")
        Call<ApiResponseBean<CommonBean>> pushCommunity(@Body PublishPostBean postBean);

        /**
         * The delete reply is parsed with the list wrapper, not the single-item wrapper used by
         * the other write calls here.
         */
        @DELETE("./blog:publishs/{id}")
        Call<ApiResponseListBean<PublishBean>> deleteCommunity(@Path("id") int id);

        @POST("./blog:publish-comments")
        Call<ApiResponseBean<CommonBean>> addCommunityComments(@Body PublishCommentPostBean postBean);

        @GET("./blog:publishs/{id}")
        Call<ApiResponseBean<PublishBean>> communityDetail(@Path("id") int id);
    }

    /**
     * Returns the cached proxy, building it from ApiBuild's Retrofit on the first call or after
     * instance has been set back to null.
     */
    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
