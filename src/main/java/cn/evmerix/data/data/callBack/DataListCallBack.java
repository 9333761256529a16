/*
 * Receiver for list requests: onSuccess gets a ListData, onError gets an ApiErrorBean, and
 * onComplete is declared alongside them.
 */
package cn.evmerix.data.data.callBack;

import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;

public interface DataListCallBack<T> {
    void onSuccess(ListData<T> tListData);

    void onError(ApiErrorBean errorBean);

    void onComplete();
}
