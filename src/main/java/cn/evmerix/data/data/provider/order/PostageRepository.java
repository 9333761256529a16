/*
 * Requests postage data for a province from PostageApi. The call is registered with addApiCall,
 * then run asynchronously, and its result goes to the given callback.
 */
package cn.evmerix.data.data.provider.order;

import cn.evmerix.data.data.bean.user.PostageBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.PostageApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.callBack.ApiCallBack;

import retrofit2.Call;

public class PostageRepository extends BaseRepository {

    //获得省份运费信息
    public void getPostage(int provinceId,DataCallBack<PostageBean> callBack){
        // The province id is passed straight to the API with no checks here.
        Call<ApiResponseBean<PostageBean>> call=PostageApi.getInstance().getPostage(provinceId);
        addApiCall(call);
        call.enqueue(new ApiCallBack<PostageBean>(callBack));
    }

}
