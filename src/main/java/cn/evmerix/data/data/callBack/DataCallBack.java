package cn.evmerix.data.data.callBack;

import cn.evmerix.data.http.apiBean.ApiErrorBean;

/**
 * Result hooks for single requests.
 */
public interface DataCallBack<T> {
    void onSuccess(T t);

    void onError(ApiErrorBean errorBean);

    void onComplete();
}
