/*
 * Wraps the address endpoints of AddressApi so callers can list, create, edit and delete a user's
 * shipping addresses without touching Retrofit. Each method builds its request, passes the
 * Retrofit Call to addApiCall from BaseRepository, then enqueues it asynchronously. The result
 * reaches the caller's DataCallBack or DataListCallBack through an ApiCallBack or ApiListCallBack
 * adapter. The list queries take the user id from getUserId, so a user must be resolvable before
 * they are called. The create, edit and delete calls carry only what the caller passes in.
 */
package cn.evmerix.data.data.provider.addr;

import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.address.AddressBean;
import cn.evmerix.data.data.bean.address.postBean.EditAddressBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.AddressApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AddressRepository extends BaseRepository {

    /**
     * Builds the paging query as strings, for example index 1 and count 10 send page=1, size=10,
     * the current userId and projection=withArea. Nothing is returned here; the page arrives later
     * through the wrapped list callback once Retrofit completes the enqueued call.
     */
    public void getAddressList(int index, int count, DataListCallBack<AddressBean> dataCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(index));
        map.put("size", String.valueOf(count));
        map.put("userId", String.valueOf(getUserId()));
        map.put("projection", "withArea");
        Call<ApiResponseListBean<AddressBean>> apiCall = AddressApi.getInstance().getAddressList(map);
        addApiCall(apiCall);

        ApiListCallBack<AddressBean> callBack = new ApiListCallBack<>(dataCallBack);
        apiCall.enqueue(callBack);
    }

    public void getDefaultAddressList(int index, int count, DataListCallBack<AddressBean> dataCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(index));
        map.put("size", String.valueOf(count));
        map.put("userId", String.valueOf(getUserId()));
        // The same list request as getAddressList with one extra filter, String.valueOf(true)
        // giving defaultAddr=true, so only the default entries are asked for.
        map.put("defaultAddr", String.valueOf(true));
        map.put("projection", "withArea");
        Call<ApiResponseListBean<AddressBean>> apiCall = AddressApi.getInstance().getAddressList(map);
        addApiCall(apiCall);

        ApiListCallBack<AddressBean> callBack = new ApiListCallBack<>(dataCallBack);
        apiCall.enqueue(callBack);
    }

    public void createAddressList(EditAddressBean bean, DataCallBack<CommonBean> dataCallBack) {
        Call<ApiResponseBean<CommonBean>> apiCall = AddressApi.getInstance().createAddress(bean);
        addApiCall(apiCall);

        ApiCallBack<CommonBean> callBack = new ApiCallBack<>(dataCallBack);
        apiCall.enqueue(callBack);
    }

    public void editAddressList(int id, EditAddressBean bean, DataCallBack<CommonBean> dataCallBack) {
        // The id travels beside the body as a separate argument to editAddress, so the bean itself
        // need not carry which address is being changed.
        Call<ApiResponseBean<CommonBean>> apiCall = AddressApi.getInstance().editAddress(bean, id);
        addApiCall(apiCall);

        ApiCallBack<CommonBean> callBack = new ApiCallBack<>(dataCallBack);
        apiCall.enqueue(callBack);
    }

    public void deleteAddressList(int id, DataCallBack<CommonBean> dataCallBack) {
        Call<ApiResponseBean<CommonBean>> apiCall = AddressApi.getInstance().deleteAddress(id);
        addApiCall(apiCall);

        ApiCallBack<CommonBean> callBack = new ApiCallBack<>(dataCallBack);
        apiCall.enqueue(callBack);
    }
}
