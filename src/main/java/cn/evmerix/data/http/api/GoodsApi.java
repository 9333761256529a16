/*
 * Declares the Retrofit endpoints for shop menus, goods, goods comments and collected goods,
 * served by one lazily created shared proxy. Several paths are reused with different HTTP methods
 * or parameter sets, so the method and its parameters, not the path, select the action.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.goods.CollectBean;
import cn.evmerix.data.data.bean.goods.CollectGoodsBean;
import cn.evmerix.data.data.bean.goods.CommentBean;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.data.data.bean.goods.MenuBean;
import cn.evmerix.data.data.bean.goods.postBean.GoodsCollectPostBean;
import cn.evmerix.data.data.bean.goods.postBean.GoodsCommentPostBean;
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
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 商品相关
 *
 */
public class GoodsApi {

    public static Service instance;

    public interface Service {
        @GET("./shop:menu")
        Call<ApiResponseListBean<MenuBean>> getAllMenu(@Query("page") int page, @Query("size") int size);

        /**
         * The parentId fills the path segment, so parentId 3 requests ./shop:menu/children/3.
         */
        @GET("./shop:menu/children/{parentId}")
        Call<ApiResponseListBean<MenuBean>> getChildrenMenu(@Path("parentId") int parentId);


        @GET("./shop:goods")
        Call<ApiResponseListBean<GoodsBean>> getGoodsList(@QueryMap Map<String, String> params);

        /**
         * A fixed-parameter overload of the query-map version above, hitting the same goods path
         * with page, size and menuId.
         */
        @GET("./shop:goods")
        Call<ApiResponseListBean<GoodsBean>> getGoodsList(@Query("page") int page, @Query("size") int size, @Query("menuId") int menuId);

        @GET("./shop:goods/{id}")
        Call<ApiResponseBean<GoodsBean>> getGoods(@Path("id") int id);

        /**
         * Comments for one id come from this path form; getGoodsCommentsList instead filters
         * ./shop:comments through arbitrary query parameters.
         */
        @GET("./shop:comments/{id}")
        Call<ApiResponseListBean<CommentBean>> getGoodsComments(@Path("id") int id);

        @GET("./shop:comments")
        Call<ApiResponseListBean<CommentBean>> getGoodsCommentsList(@QueryMap Map<String, String> params);

        @POST("./shop:comments")
        Call<ApiResponseBean<CommonBean>> pushGoodsComments(@Body GoodsCommentPostBean postBean);

        /**
         * projection is passed as given, and Retrofit leaves it out of the URL when it is null.
         */
        @GET("./shop:collects")
        Call<ApiResponseListBean<CollectGoodsBean>> getMyCollectGoods(@Query("page") int page, @Query("size") int size, @Query("userId") int userId, @Query("projection") String projection);

        @POST("./shop:collects")
        Call<ApiResponseBean<CommonBean>> addMyCollectGoods(@Body GoodsCollectPostBean postBean);

        @DELETE("./shop:collects/{id}")
        Call<ApiResponseBean<CommonBean>> deleteMyCollectGoods(@Path("id") int id);

        @GET("./shop:collects/goods")
        Call<ApiResponseBean<CollectBean>> isCollected(@Query("userId") int userId, @Query("goodsId") int goodsId);
    }

    /**
     * Builds the proxy once and returns the cached one afterwards; racing first calls can build it
     * twice, and the last one is kept.
     */
    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
