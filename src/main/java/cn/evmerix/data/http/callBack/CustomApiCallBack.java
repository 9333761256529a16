/*
 * Raw-typed variant of ApiCallBack for endpoints whose body is a CustomApiResponseBean: a 2xx body
 * is cast to that type, an error body is parsed into it with Gson, and the same isSuccess branch
 * and TokenOverdueEvent broadcast follow. Being raw, it can be attached to any Retrofit Call, so
 * the body type is only checked at run time.
 */
package cn.evmerix.data.http.callBack;

import android.text.TextUtils;
import android.util.Log;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.Config;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.event.TokenOverdueEvent;
import cn.evmerix.data.http.ApiErrorCode;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.CustomApiResponseBean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomApiCallBack implements Callback {

    DataCallBack callBack;

    public CustomApiCallBack(DataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResponse(Call call, Response response) {
        CustomApiResponseBean apiResponseBean = null;
        try {
            if (response.isSuccessful()) {
                // If the Call's body is some other type, the cast throws ClassCastException and
                // the catch reports it as an ERROR_APP error with that message.
                apiResponseBean = (CustomApiResponseBean) response.body();
            } else {
                String apiResponse = new String(response.errorBody().bytes());
                apiResponseBean = GsonUtil.jsonToBean(apiResponse, CustomApiResponseBean.class);
            }

            // A null body from a 2xx response fails here and is also reported through the catch.
            if (apiResponseBean.isSuccess()) {
                callBack.onSuccess(apiResponseBean.getData());
            } else {
                if (apiResponseBean.getCode() == ApiErrorCode.ERROR_TOKEN_OVERDUE) {
                    EventBus.getDefault().post(new TokenOverdueEvent());
                }
                callBack.onError(ApiErrorBean.create(apiResponseBean.getCode(), apiResponseBean.getInfo()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError(ApiErrorBean.create(e.getMessage()));
        }
        // onComplete runs after both success and caught exceptions.
        callBack.onComplete();

        // apiResponseBean can still be null here after a parse failure or an empty body.
        if (Config.sEnableLog) {
            Log.i("api http", GsonUtil.objectToJson(apiResponseBean));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        t.printStackTrace();
        try {
            // A message containing "Socket closed" or "Canceled" skips onError, so a cancelled
            // call only reaches onComplete.
            if (t.getMessage().contains("unexpected end of stream on okhttp3.Address@")
                    || t.getMessage().contains("Failed to connect to")) {
                callBack.onError(ApiErrorBean.create(ApiErrorCode.ERROR_NET_CONNET, "没有网络"));
            } else if (!t.getMessage().contains("Socket closed") && !t.getMessage().contains("Canceled")
                    || TextUtils.isEmpty(t.getMessage())) {
                callBack.onError(ApiErrorBean.create(t.getMessage()));
            }
        } catch (Exception e) {
            // Reached when getMessage returns null, since contains is called on it.
            callBack.onError(ApiErrorBean.create(ApiErrorCode.ERROR_NET_CONNET, "没有网络"));
        }
        callBack.onComplete();
    }
}
