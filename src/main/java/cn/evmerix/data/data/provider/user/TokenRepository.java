/*
 * Performs the OAuth token requests through TokenApi and, on success, stores the access token,
 * refresh token and token type through AccountRepository before notifying the caller. Both methods
 * handle responses the same way: a 2xx reply with an access token succeeds, a 2xx reply without
 * one or a non-2xx reply becomes an ApiErrorBean, and a transport failure becomes an error built
 * from the exception message. Each path ends with one onComplete after onSuccess or onError.
 */
package cn.evmerix.data.data.provider.user;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.data.bean.token.AccessTokenBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.TokenApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenRepository extends BaseRepository {

    public void getToken(final String username, String password, final DataCallBack<AccessTokenBean> callBack) {
        // Sends the password grant type with the credentials; the call is registered with
        // BaseRepository through addApiCall before it is queued.
        Call<AccessTokenBean> call = TokenApi.getInstance().getToken(TokenApi.GET_TOKEN_TYPE, username, password);
        addApiCall(call);
        call.enqueue(new Callback<AccessTokenBean>() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    AccessTokenBean bean = (AccessTokenBean) response.body();
                    // Requiring access_token keeps a null from being stored as the token; a 2xx
                    // body without one is reported as an error carrying the HTTP code and message.
                    if (bean != null && bean.access_token != null) {
                        bean.username = username;
                        // Tokens are saved before onSuccess, so the callback and any request it
                        // starts already get the bearer header added by ApiBuild's interceptor.
                        AccountRepository.saveToken(bean.access_token);
                        AccountRepository.saveRefreshToken(bean.refresh_token);
                        AccountRepository.saveTokenType(bean.token_type);
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onError(ApiErrorBean.create(response.code(), response.message()));
                    }
                } else {
                    try {
                        // A non-2xx reply carries a JSON error body that is parsed into
                        // ApiErrorBean; if errorBody is null, reading it fails or parsing throws,
                        // the catch falls back to the HTTP code and message.
                        String errorJson = new String(response.errorBody().bytes());
                        ApiErrorBean apiErrorBean = GsonUtil.jsonToBean(errorJson, ApiErrorBean.class);
                        callBack.onError(apiErrorBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(ApiErrorBean.create(response.code(), response.message()));
                    }
                }
                callBack.onComplete();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callBack.onError(ApiErrorBean.create(t.getMessage()));
                callBack.onComplete();
            }
        });
    }

    public void refreshToken(String refreshToken, final DataCallBack<AccessTokenBean> callBack) {
        // Same flow as getToken but with the refresh grant type; the bean is not tagged with a
        // username, and the new refresh token replaces the stored one.
        Call<AccessTokenBean> call = TokenApi.getInstance().refreshToken(TokenApi.REFRESH_TOKEN_TYPE, refreshToken);
        addApiCall(call);
        call.enqueue(new Callback<AccessTokenBean>() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    AccessTokenBean bean = (AccessTokenBean) response.body();
                    if (bean != null && bean.access_token != null) {
                        AccountRepository.saveToken(bean.access_token);
                        AccountRepository.saveRefreshToken(bean.refresh_token);
                        AccountRepository.saveTokenType(bean.token_type);
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onError(ApiErrorBean.create(response.code(), response.message()));
                    }
                } else {
                    try {
                        String errorJson = new String(response.errorBody().bytes());
                        ApiErrorBean apiErrorBean = GsonUtil.jsonToBean(errorJson, ApiErrorBean.class);
                        callBack.onError(apiErrorBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(ApiErrorBean.create(response.code(), response.message()));
                    }
                }
                callBack.onComplete();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callBack.onError(ApiErrorBean.create(t.getMessage()));
                callBack.onComplete();
            }
        });
    }
}
