/*
 * Fetches agreement documents of a given type through AgreementApi and hands the list to the
 * caller's DataListCallBack, via the same addApiCall-then-enqueue pattern as the other
 * repositories.
 */
package cn.evmerix.data.data.provider.agreement;

import cn.evmerix.data.data.bean.agreement.AgreementBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.AgreementApi;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import retrofit2.Call;

public class AgreementRepository extends BaseRepository {

    public void getAgreement(String type, DataListCallBack<AgreementBean> dataCallBack) {
        // Page 0 and size 20 are fixed, so only the first twenty agreements of the type are
        // requested, whatever the caller needs.
        Call<ApiResponseListBean<AgreementBean>> apiCall = AgreementApi.getInstance().getAgreement(0, 20, type);
        addApiCall(apiCall);

        ApiListCallBack<AgreementBean> callBack = new ApiListCallBack<>(dataCallBack);
        apiCall.enqueue(callBack);
    }
}
