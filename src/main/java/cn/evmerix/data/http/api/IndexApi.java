/*
 * Declares the Retrofit endpoints behind the home screen: banners, news, topics, activities and
 * participation in them, and sign-in logs and status. One proxy built lazily from ApiBuild's
 * Retrofit serves all of them. Each method only describes a request and returns a Call that sends
 * nothing until it is executed or enqueued.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.index.ActivityBean;
import cn.evmerix.data.data.bean.index.ActivityParticipationBean;
import cn.evmerix.data.data.bean.index.BannersBean;
import cn.evmerix.data.data.bean.index.NewsBean;
import cn.evmerix.data.data.bean.index.SignInBean;
import cn.evmerix.data.data.bean.index.SignInReBean;
import cn.evmerix.data.data.bean.index.SignMessageBean;
import cn.evmerix.data.data.bean.index.TopicBean;
import cn.evmerix.data.data.bean.index.postBean.ActivityParticipationPostBean;
import cn.evmerix.data.data.bean.index.postBean.SignInPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 首页展示
 *
 */
public class IndexApi {
    public static Service instance;

    public interface Service {
        @GET("./ad:banners")
        Call<ApiResponseListBean<BannersBean>> getBanners(@Query("page") int page, @Query("size") int size);

        @GET("./news:news/{id}")
        Call<ApiResponseBean<NewsBean>> getNews(@Path("id") int id);

        @GET("./news:news")
        Call<ApiResponseListBean<NewsBean>> getNewsList(@Query("page") int page, @Query("size") int size);

        @GET("./topic:topics/{id}")
        Call<ApiResponseBean<TopicBean>> getTopic(@Path("id") int id);

        @GET("./topic:topics")
        Call<ApiResponseListBean<TopicBean>> getTopicList(@QueryMap Map<String, String> params);

        /**
         * Uses the same topics path as getTopicList, but with fixed page and size parameters and a
         * boolean status sent as the text true or false.
         */
        @GET("./topic:topics")
        Call<ApiResponseListBean<TopicBean>> allTopicList(@Query("page") int page, @Query("size") int size, @Query("status") boolean status);

        /**
         * Here status is an int sent in decimal, unlike the boolean status on topics; the overload
         * below adds a userId filter on the same path.
         */
        @GET("./activity:activitys")
        Call<ApiResponseListBean<ActivityBean>> getActvitys(@Query("page") int page, @Query("size") int size, @Query("status") int status);

        @GET("./activity:activitys")
        Call<ApiResponseListBean<ActivityBean>> getActvitys(@Query("page") int page, @Query("size") int size, @Query("status") int status, @Query("userId") int userId);

        @POST("./activity:participation")
        Call<ApiResponseBean<ActivityParticipationBean>> takeParkInAct(@Body ActivityParticipationPostBean postBean);

        /**
         * Posting to signin:logs sends the body to the log collection; the GET below on the same
         * path lists entries for a userId in pages set by page and size.
         */
        @POST("./signin:logs")
        Call<ApiResponseBean<SignInReBean>> SignIn(@Body SignInPostBean postBean);

        @GET("./signin:logs")
        Call<ApiResponseListBean<SignInBean>> getSignInList(@Query("page") int page, @Query("size") int size, @Query("userId") int userId);

        /**
         * Looks up the user through a userId query parameter, unlike news and topics, which place
         * their id in the path.
         */
        @GET("./signin:signin/byUserId")
        Call<ApiResponseBean<SignMessageBean>> getSignUserMessage(@Query("userId") int userId);

    }

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }
}
