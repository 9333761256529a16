/*
 * Fetches share data by id from ShareApi, registers the call with addApiCall, and sends the result
 * to the given callback asynchronously.
 */
package cn.evmerix.data.data.provider.share;

import cn.evmerix.data.data.bean.share.ShareBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.ShareApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.callBack.ApiCallBack;

import retrofit2.Call;

public class ShareRepository extends BaseRepository {

    public void getShareData(int id, DataCallBack<ShareBean> callBack) {
        // The same id is passed as both arguments of getShareData, so the two request values
        // always match.
        Call<ApiResponseBean<ShareBean>> call = ShareApi.getInstance().getShareData(id, id);
        addApiCall(call);
        call.enqueue(new ApiCallBack<ShareBean>(callBack));
    }
}
