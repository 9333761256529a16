/*
 * Does for list responses what ApiCallBack does for single objects: unwraps ApiResponseListBean
 * from a 2xx body or a Gson-parsed error body, calls onSuccess with the list data or onError with
 * code and message, and broadcasts TokenOverdueEvent for an expired token.
 */
package cn.evmerix.data.http.callBack;

import android.text.TextUtils;
import android.util.Log;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.Config;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.event.TokenOverdueEvent;
import cn.evmerix.data.http.ApiErrorCode;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiListCallBack<T> implements Callback<ApiResponseListBean<T>> {

    DataListCallBack dataListCallBack;

    public ApiListCallBack(DataListCallBack dataListCallBack) {
        this.dataListCallBack = dataListCallBack;
    }

    @Override
    public void onResponse(Call<ApiResponseListBean<T>> call, Response<ApiResponseListBean<T>> response) {
        // Placeholder error bean that stays in apiBean if reading or parsing the error body
        // throws, so the log below still has an object to print; a 2xx response with a null body
        // replaces it with null.
        ApiResponseListBean apiBean = ApiResponseListBean.create(ApiErrorCode.ERROR_APP, "转换错误");
        try {
            if (response.isSuccessful()) {
                apiBean = response.body();
            } else {
                String apiResponse = new String(response.errorBody().bytes());
                apiBean = GsonUtil.jsonToBean(apiResponse, ApiResponseListBean.class);
            }

            // A null apiBean throws here and the catch turns it into an ERROR_APP error.
            if (apiBean.isSuccess()) {
                dataListCallBack.onSuccess(apiBean.getData());
            } else {
                if (apiBean.getCode() == ApiErrorCode.ERROR_TOKEN_OVERDUE) {
                    EventBus.getDefault().post(new TokenOverdueEvent());
                }
                dataListCallBack.onError(ApiErrorBean.create(apiBean.getCode(), apiBean.getInfo()));
            }
        } catch (Exception e) {
            dataListCallBack.onError(ApiErrorBean.create(e.getMessage()));
        }
        // As in ApiCallBack, onComplete runs after both success and caught exceptions.
        dataListCallBack.onComplete();

        if (Config.sEnableLog) {
            Log.i("api http", GsonUtil.objectToJson(apiBean));
        }
    }

    @Override
    public void onFailure(Call<ApiResponseListBean<T>> call, Throwable t) {
        t.printStackTrace();
        try {
            // By precedence the else-if reads (no "Socket closed" and no "Canceled") or empty
            // message, so a message containing "Canceled" reports nothing, while an empty message
            // is still passed on as an ERROR_APP error with empty text.
            if (t.getMessage().contains("unexpected end of stream on okhttp3.Address@")
                    || t.getMessage().contains("Failed to connect to")) {
                dataListCallBack.onError(ApiErrorBean.create(ApiErrorCode.ERROR_NET_CONNET, "没有网络"));
            } else if (!t.getMessage().contains("Socket closed") && !t.getMessage().contains("Canceled")
                    || TextUtils.isEmpty(t.getMessage())) {
                dataListCallBack.onError(ApiErrorBean.create(t.getMessage()));
            }
        } catch (Exception e) {
            // Reached when getMessage returns null, since contains is called on it.
            dataListCallBack.onError(ApiErrorBean.create(ApiErrorCode.ERROR_NET_CONNET, "没有网络"));
        }
        dataListCallBack.onComplete();
    }
}
