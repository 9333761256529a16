/*
 * Issues account requests: each method builds a Retrofit Call through the AccountApi singleton,
 * registers it with addApiCall from the base class, then enqueues it asynchronously. List
 * endpoints wrap the caller's DataListCallBack in an ApiListCallBack. The single-object recharge
 * order instead uses ApiCallBack with a DataCallBack. Results therefore reach the caller only
 * through those callbacks, never as return values. Most methods read the user id from getUserId()
 * at call time.
 */
package cn.evmerix.data.data.provider.account;

import cn.evmerix.data.data.bean.account.AccountBean;
import cn.evmerix.data.data.bean.account.AccountFlowsBean;
import cn.evmerix.data.data.bean.account.CreateRechargeBean;
import cn.evmerix.data.data.bean.account.IntergalBean;
import cn.evmerix.data.data.bean.account.IntergalFlowsBean;
import cn.evmerix.data.data.bean.account.RechargeConfigBean;
import cn.evmerix.data.data.bean.account.postBean.CreateRechargePostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.AccountApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import retrofit2.Call;

public class MemberRepository extends BaseRepository {
    public void getAccountInfo(DataListCallBack<AccountBean> dataListCallBack) {
        Call<ApiResponseListBean<AccountBean>> call = AccountApi.getInstance().getAccountInfo(getUserId());
        // Registered before enqueue so the base class holds the call before any response can
        // arrive, and because Retrofit lets a Call be enqueued only once, each request builds a
        // fresh one.
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(dataListCallBack));
    }

    public void getAccountFlowsInfo(int pageNum, int pageSize, DataListCallBack<AccountFlowsBean> dataListCallBack) {
        // pageNum and pageSize go straight to the API, with no range check here.
        Call<ApiResponseListBean<AccountFlowsBean>> call = AccountApi.getInstance().getAccountFlowsInfo(pageNum, pageSize, getUserId());
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(dataListCallBack));
    }

    public void rechargeInfoList(int pageNum, int pageSize, DataListCallBack<AccountFlowsBean> dataListCallBack) {
        // Same flows endpoint as getAccountFlowsInfo, plus an extra "Recharge" argument, which
        // must match a value the API accepts.
        Call<ApiResponseListBean<AccountFlowsBean>> call = AccountApi.getInstance().getAccountFlowsInfo(pageNum, pageSize, getUserId(), "Recharge");
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(dataListCallBack));
    }

    public void getIntergal(DataListCallBack<IntergalBean> dataListCallBack) {
        Call<ApiResponseListBean<IntergalBean>> call = AccountApi.getInstance().getIntegral(getUserId());
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(dataListCallBack));
    }

    public void getIntergalFlows(int pageNum, int pageSize, DataListCallBack<IntergalFlowsBean> dataListCallBack) {
        Call<ApiResponseListBean<IntergalFlowsBean>> call = AccountApi.getInstance().getIntegralFlows(pageNum, pageSize, getUserId());
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(dataListCallBack));
    }

    public void getRechargeConfigs(int pageNum, int pageSize, DataListCallBack<RechargeConfigBean> dataListCallBack) {
        // Not user-scoped: it passes true as the first argument and no user id.
        Call<ApiResponseListBean<RechargeConfigBean>> call = AccountApi.getInstance().getRechargeConfigs(true, pageNum, pageSize);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(dataListCallBack));
    }

    /**
     * 	创建充值订单
     */
    public void createRechargeOrder(CreateRechargePostBean createRechargePostBean, DataCallBack<CreateRechargeBean> dataCallBack) {
        // Uses ApiResponseBean and ApiCallBack because the response is one CreateRechargeBean
        // rather than a list.
        Call<ApiResponseBean<CreateRechargeBean>> call = AccountApi.getInstance().createRechargeOrder(createRechargePostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(dataCallBack));
    }
}
