/*
 * Declares the Retrofit endpoints to list, create, edit and delete addresses, served through one
 * lazily built shared proxy.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.address.AddressBean;
import cn.evmerix.data.data.bean.address.postBean.EditAddressBean;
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
 * 地址相关
 *
 */
public class AddressApi {

    public static Service instance;

    public interface Service {
        /**
         * Each map entry becomes a query parameter; Retrofit rejects a null map, key or value when
         * the request is built.
         */
        @GET("./addr:addr")
        Call<ApiResponseListBean<AddressBean>> getAddressList(@QueryMap Map<String, String> params);

        @POST("./addr:addr")
        Call<ApiResponseBean<CommonBean>> createAddress(@Body EditAddressBean postBean);

        /**
         * Sends the body with PATCH to the address whose id fills the {id} segment, so id 5
         * targets ./addr:addr/5; Retrofit rejects a null body.
         */
        @PATCH("./addr:addr/{id}")
        Call<ApiResponseBean<CommonBean>> editAddress(@Body EditAddressBean postBean, @Path("id") int id);

        @DELETE("./addr:addr/{id}")
        Call<ApiResponseBean<CommonBean>> deleteAddress(@Path("id") int id);
    }

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
