/*
 * Refreshes the logged-in user's profile from the server on a background worker thread and stores
 * it locally. start queues the work, and onHandleIntent runs it only when AccountRepository
 * reports a login, fetching the user by the stored phone number with a blocking call. The response
 * or exception is then handed to an ApiCallBack wrapping a DataCallBack. On success the user is
 * saved and a sticky UserInfoLoadSuccessEvent is posted, so subscribers that register later still
 * receive it.
 */
package cn.evmerix.nuojiali.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.UserApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.nuojiali.event.UserInfoLoadSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 更新用户信息
 */
public class UserInfoLoadIntentService extends IntentService {
    public static void start(Context context) {
        Intent starter = new Intent(context, UserInfoLoadIntentService.class);
        context.startService(starter);
    }

    public UserInfoLoadIntentService() {
        super("UserInfoLoadIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (AccountRepository.isLogin()) {
            Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().getUserByPhone(AccountRepository.getUserPhone());
            // The wrapper is driven by hand below with the result of the blocking call, the same
            // way Retrofit would drive it for an enqueued call. onError and onComplete do nothing,
            // so a failed refresh leaves the stored user as it was.
            ApiCallBack apiCallBack = new ApiCallBack<>(new DataCallBack<UserBean>() {
                @Override
                public void onSuccess(UserBean data) {
                    //这里进行本地用户信息的更新
                    AccountRepository.saveUser(data);
                    //更新用户信息完成
                    EventBus.getDefault().postSticky(new UserInfoLoadSuccessEvent());
                }

                @Override
                public void onError(ApiErrorBean response) {
                }

                @Override
                public void onComplete() {
                }
            });
            //提交网络请求
            try {
                // execute blocks, which is acceptable because IntentService runs onHandleIntent on
                // its own worker thread and handles queued intents one at a time.
                Response<ApiResponseBean<UserBean>> response = call.execute();
                if (response != null) {
                    apiCallBack.onResponse(call, response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Network or parsing exceptions are routed to onFailure, just as an asynchronous
                // failure would be.
                apiCallBack.onFailure(call, e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
