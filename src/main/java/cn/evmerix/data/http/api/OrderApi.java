/*
 * Declares the Retrofit endpoints for shop orders: listing, detail, creation, edits, deletion,
 * cancel and ship status changes, comments and balance payment, all from one lazily built shared
 * proxy.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.order.EditReBean;
import cn.evmerix.data.data.bean.order.OrderBean;
import cn.evmerix.data.data.bean.order.SubmitOrderBean;
import cn.evmerix.data.data.bean.order.postBean.CancelOrderBean;
import cn.evmerix.data.data.bean.order.postBean.EditCancelStatusPostBean;
import cn.evmerix.data.data.bean.order.postBean.EditOrderPostBean;
import cn.evmerix.data.data.bean.order.postBean.EditShipStatusPostBean;
import cn.evmerix.data.data.bean.order.postBean.OrderPostBean;
import cn.evmerix.data.data.bean.order.postBean.PayPostBean;
import cn.evmerix.data.data.bean.order.postBean.PostCommentBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 订单相关
 *
 */
public class OrderApi {

    public static Service instance;

    public interface Service {
        @GET("./shop:orders")
        Call<ApiResponseListBean<OrderBean>> getOrders(@QueryMap Map<String, String> params);

        @GET("./shop:orders/{id}")
        Call<ApiResponseBean<OrderBean>> getOrder(@Path("id") int id);

        @POST("./shop:orders")
        Call<ApiResponseBean<SubmitOrderBean>> addOrder(@Body OrderPostBean postBean);

        /**
         * editOrder and cancelOrder both PATCH ./shop:orders and differ only in body type, so the
         * body's fields decide what the server changes.
         */
        @PATCH("./shop:orders")
        Call<ApiResponseBean<EditReBean>> editOrder(@Body EditOrderPostBean postBean);

        @DELETE("./shop:orders/{id}")
        Call<ApiResponseBean<EditReBean>> deleteOrder(@Path("id") int id);

        /**
         * Status changes use the order:orders prefix rather than shop:orders, so they resolve to a
         * different path under the base URL.
         */
        @PATCH("./order:orders/cancelStatus")
        Call<ApiResponseBean<EditReBean>> editCancelStatus(@Body EditCancelStatusPostBean postBean);

        @PATCH("./order:orders/shipStatus")
        Call<ApiResponseBean<EditReBean>> editShipStatus(@Body EditShipStatusPostBean postBean);

        @PATCH("./shop:orders")
        Call<ApiResponseBean<EditReBean>> cancelOrder(@Body CancelOrderBean postBean);

        /**
         * Posts to the same ./shop:comments path as GoodsApi.pushGoodsComments, but with its own
         * body bean and an OrderBean reply type.
         */
        @POST("./shop:comments")
        Call<ApiResponseBean<OrderBean>> postComment(@Body PostCommentBean postBean);

        /**
         * The reply payload is typed Object, so its runtime type depends on the converter the
         * Retrofit instance was built with.
         */
        @POST("./payOrder:pay/balance")
        Call<ApiResponseBean<Object>> payByBalance(@Body PayPostBean postBean);
    }

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
