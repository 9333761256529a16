/*
 * Declares the Retrofit endpoints to list messages, update message status by type and fetch
 * message counts, through one lazily built shared proxy.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.message.MessageBean;
import cn.evmerix.data.data.bean.message.MessageCountBean;
import cn.evmerix.data.data.bean.message.postBean.ReadMessagePostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.QueryMap;

/**
 * 消息通知相关
 *
 */
public class MessageApi {
    public static Service instance;

    public interface Service {
        @GET("./msg:message")
        Call<ApiResponseListBean<MessageBean>> getMessages(@QueryMap Map<String, String> params);

        /**
         * Sends the body with PATCH to statusByType; the reply is parsed as a single MessageBean
         * wrapper rather than a list.
         */
        @PATCH("./msg:message/statusByType")
        Call<ApiResponseBean<MessageBean>> readMessage(@Body ReadMessagePostBean postBean);

        /**
         * Count and list both take free-form query maps; Retrofit rejects a null map, key or value
         * when building the request.
         */
        @GET("./msg:message/count")
        Call<ApiResponseBean<MessageCountBean>> getMessageCount(@QueryMap Map<String, String> params);
    }

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
