/*
 * Declares the Retrofit endpoints for cart entries: a paged list filtered by user id, add, delete
 * one or many, and a partial update that returns the edited entry. getInstance builds the Service
 * proxy from the shared Retrofit in ApiBuild on first use and hands back the same proxy
 * afterwards.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.shoppingCar.ShoppingCarBean;
import cn.evmerix.data.data.bean.shoppingCar.postBean.AddShoppingCarPostBean;
import cn.evmerix.data.data.bean.shoppingCar.postBean.EditShoppingCarPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class ShoppingCartApi {

    public static Service instance;

    public interface Service {

        /**
         * The leading "./" keeps "shop:carts" from being read as a URL scheme, so the path
         * resolves against the Retrofit base URL.
         */
        @GET("./shop:carts")
        Call<ApiResponseListBean<ShoppingCarBean>> getShoppingCarList(@Query("page") int page,
                                                                      @Query("size") int size,
                                                                      @Query("userId") int userId);

        @POST("./shop:carts")
        Call<ApiResponseBean<CommonBean>> addShoppingCar(@Body AddShoppingCarPostBean bean);

        /**
         * Retrofit repeats the ids parameter once per element, e.g. {3, 7} becomes ids=3&ids=7; an
         * empty array sends no ids parameter at all.
         */
        @DELETE("./shop:carts/")
        Call<ApiResponseBean<CommonBean>> deleteMultiShoppingCar(@Query("ids") int[] ids);

        @DELETE("./shop:carts/{id}")
        Call<ApiResponseBean<CommonBean>> deleteSingleShoppingCar(@Path("id") int id);

        @PATCH("./shop:carts/{id}")
        Call<ApiResponseBean<ShoppingCarBean>> updateShoppingCar(@Path("id") int id, @Body EditShoppingCarPostBean edit);
    }

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
