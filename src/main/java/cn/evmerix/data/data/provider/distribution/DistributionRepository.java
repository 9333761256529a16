/*
 * Drives the distribution and commission features: rules, member info, bonuses, withdrawals,
 * referral codes, team members, commission transfers, pay password and level upgrades. Each method
 * gathers its inputs into a RetrofitParam query map or a post bean, gets a Call from
 * DistributionApi, registers it with addApiCall and enqueues it, and the result comes back through
 * the callback adapter it wraps. The user identity comes from three sources. Some methods read
 * getUserId, applyWithdraw reads AccountRepository.getUser(), and many later methods take an id
 * and accessToken from the caller and place both in the request. Paged queries differ in naming:
 * getWithdrawRecord sends page and rows, while the others send page and pageSize.
 */
package cn.evmerix.data.data.provider.distribution;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.distribution.ApplyWithdrawBean;
import cn.evmerix.data.data.bean.distribution.BonusRecordBean;
import cn.evmerix.data.data.bean.distribution.CommissionTransferRecord;
import cn.evmerix.data.data.bean.distribution.DistributionBindCodeBean;
import cn.evmerix.data.data.bean.distribution.DistributionBonusDetailData;
import cn.evmerix.data.data.bean.distribution.DistributionCodeBean;
import cn.evmerix.data.data.bean.distribution.DistributionRuleBean;
import cn.evmerix.data.data.bean.distribution.LevelUpInfo;
import cn.evmerix.data.data.bean.distribution.MemberDataBean;
import cn.evmerix.data.data.bean.distribution.MemberInfoBean;
import cn.evmerix.data.data.bean.distribution.RuleBean;
import cn.evmerix.data.data.bean.distribution.UserInfoBean;
import cn.evmerix.data.data.bean.distribution.WithdrawRecordBean;
import cn.evmerix.data.data.bean.distribution.WithdrawRecordData;
import cn.evmerix.data.data.bean.distribution.postBean.AddTransferCommission;
import cn.evmerix.data.data.bean.distribution.postBean.ApplyWithdrawPostBean;
import cn.evmerix.data.data.bean.distribution.postBean.ConfirmWithdrawPostBean;
import cn.evmerix.data.data.bean.distribution.postBean.DistributionBindCodePostBean;
import cn.evmerix.data.data.bean.distribution.postBean.DistributionCodePostBean;
import cn.evmerix.data.data.bean.distribution.postBean.DistributionWithdrawApplyBean;
import cn.evmerix.data.data.bean.distribution.postBean.LevelUpPostBean;
import cn.evmerix.data.data.bean.distribution.postBean.PayPasswordBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.postBean.RegisterUserPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.DistributionApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;
import cn.evmerix.data.http.callBack.CustomApiCallBack;

import java.util.Map;

import retrofit2.Call;

public class DistributionRepository extends BaseRepository {
    public void getRule(DataCallBack<RuleBean> callBack) {
        Call<ApiResponseBean<RuleBean>> call = DistributionApi.getInstance().getRule();
        addApiCall(call);

        ApiCallBack<RuleBean> apiCallBack = new ApiCallBack<>(callBack);
        call.enqueue(apiCallBack);
    }

    /**
     * The member, bonus and withdraw-record requests pass getUserId directly to the API method
     * rather than in a query map.
     */
    public void getMemberInfo(DataCallBack<MemberInfoBean> callBack) {
        Call<ApiResponseBean<MemberInfoBean>> call = DistributionApi.getInstance().getMemberInfo(getUserId());
        addApiCall(call);

        ApiCallBack<MemberInfoBean> apiCallBack = new ApiCallBack<>(callBack);
        call.enqueue(apiCallBack);
    }

    public void getBouns(DataCallBack<BonusRecordBean> callBack) {
        Call<ApiResponseBean<BonusRecordBean>> call = DistributionApi.getInstance().getBonusRecord(getUserId());
        addApiCall(call);

        ApiCallBack<BonusRecordBean> apiCallBack = new ApiCallBack<>(callBack);
        call.enqueue(apiCallBack);
    }

    /**
     * Fills the withdraw request from the arguments plus the id of the user held by
     * AccountRepository. If getUser() returned null, reading its id would throw a
     * NullPointerException before any request is made.
     */
    public void applyWithdraw(double money, String accountName, String accountNo, DataCallBack<ApplyWithdrawBean> callBack) {
        ApplyWithdrawPostBean postBean = new ApplyWithdrawPostBean();
        postBean.amount =money;
        postBean.userId = AccountRepository.getUser().id;
        postBean.accountName=accountName;
        postBean.accountNo=accountNo;

        Call<ApiResponseBean<ApplyWithdrawBean>> call = DistributionApi.getInstance().applyWithdraw(postBean);
        addApiCall(call);

        ApiCallBack<ApplyWithdrawBean> apiCallBack = new ApiCallBack<>(callBack);
        call.enqueue(apiCallBack);
    }

    /**
     * The confirmation sends result=true in every case, so this method can only accept the order
     * identified by orderID.
     */
    public void confirmWithdraw(String orderID, DataCallBack<ApplyWithdrawBean> callBack) {
        ConfirmWithdrawPostBean postBean = new ConfirmWithdrawPostBean();
        postBean.orderId=orderID;
        postBean.result=true;

        Call<ApiResponseBean<ApplyWithdrawBean>> call = DistributionApi.getInstance().confirmWithdraw(postBean);
        addApiCall(call);

        ApiCallBack apiCallBack = new ApiCallBack<>(callBack);
        call.enqueue(apiCallBack);
    }

    public void getWithdrawRecord(int index, int count, DataListCallBack<WithdrawRecordBean> callBack){
        // RetrofitParam turns each value into a map entry. For example, index 2 and count 20 send
        // page=2, rows=20 and status=-1; the status is built as a string from -1.
        Map<String, String> map = new RetrofitParam().newBuilder()
                .addParam("page", index)
                .addParam("rows", count)
                .addParam("status", String.valueOf(-1))
                .build();

        Call<ApiResponseListBean<WithdrawRecordBean>> call = DistributionApi.getInstance().getWithdrawRecord(getUserId(),map);
        addApiCall(call);

        ApiListCallBack<WithdrawRecordBean> apiCallBack = new ApiListCallBack<>(callBack);
        call.enqueue(apiCallBack);
    }

    /**
     * Unlike the other member calls, the user id here comes from the caller, so a code can be
     * bound for any id passed in.
     */
    public void bindCode(String code, int userId, DataCallBack<DistributionBindCodeBean> callBack) {
        DistributionBindCodePostBean postBean = new DistributionBindCodePostBean();
        postBean.parentCode = code;
        postBean.userId = userId;
        Call<ApiResponseBean<DistributionBindCodeBean>> call = DistributionApi.getInstance().bindsCode(postBean);
        addApiCall(call);

        ApiCallBack apiCallBack = new ApiCallBack<>(callBack);
        call.enqueue(apiCallBack);
    }

    /**
     * Sends only the code in the body to check it. The parsed DistributionCodeBean reaches the
     * caller through ApiCallBack.
     */
    public void chekckCode(String code, DataCallBack<DistributionCodeBean> callBack) {
        DistributionCodePostBean postBean = new DistributionCodePostBean();
        postBean.code = code;
        Call<ApiResponseBean<DistributionCodeBean>> call = DistributionApi.getInstance().checkCode(postBean);
        addApiCall(call);

        ApiCallBack apiCallBack = new ApiCallBack<>(callBack);
        call.enqueue(apiCallBack);
    }

    /**
     * The id and accessToken go out as query parameters, id converted by addParam. This id and
     * token pair is repeated by most of the methods below.
     */
    public void getDistributionRule(int id, String accessToken, DataCallBack<DistributionRuleBean> callBack) {
        Map<String, String> map = new RetrofitParam().newBuilder()
                .addParam("id", id)
                .addParam("accessToken", accessToken)
                .build();

        Call<ApiResponseBean<DistributionRuleBean>> apiCall = DistributionApi.getInstance().getDistributionRule(map);
        addApiCall(apiCall);

        ApiCallBack apiCallBack = new ApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

    public void getUserInfo(int id, String accessToken, DataCallBack<UserInfoBean> callBack) {
        Map<String, String> map = new RetrofitParam().newBuilder()
                .addParam("id", id)
                .addParam("accessToken", accessToken)
                .build();

        Call<ApiResponseBean<UserInfoBean>> apiCall = DistributionApi.getInstance().getUserInfo(map);
        addApiCall(apiCall);

        ApiCallBack apiCallBack = new ApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * Paged with page and pageSize, for example index 1 and size 15 add page=1 and pageSize=15
     * next to id and accessToken. The whole page comes back as one DistributionBonusDetailData
     * object rather than through a list callback.
     */
    public void getCumulativeBonusDetails(int id, String accessToken, int index, int size, DataCallBack<DistributionBonusDetailData> callBack) {
        Map<String, String> map = new RetrofitParam().newBuilder()
                .addParam("id", id)
                .addParam("accessToken", accessToken)
                .addParam("page", index)
                .addParam("pageSize", size)
                .build();

        Call<ApiResponseBean<DistributionBonusDetailData>> apiCall = DistributionApi.getInstance().getCumulativeBonusDetails(map);
        addApiCall(apiCall);

        ApiCallBack apiCallBack = new ApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * The request is built from the raw Call type. Its outcome is handled by CustomApiCallBack
     * instead of ApiCallBack, so whatever response shape postBalance returns is left to that
     * adapter.
     */
    public void postBalance(DistributionWithdrawApplyBean bean, DataCallBack callBack) {
        Call apiCall = DistributionApi.getInstance().postBalance(bean);
        addApiCall(apiCall);

        CustomApiCallBack apiCallBack = new CustomApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

    public void getUserWithdrawRecord(int id, String accessToken, int index, int size, DataCallBack<WithdrawRecordData> callBack) {
        Map<String, String> map = new RetrofitParam().newBuilder()
                .addParam("id", id)
                .addParam("accessToken", accessToken)
                .addParam("page", index)
                .addParam("pageSize", size)
                .build();

        Call<ApiResponseBean<WithdrawRecordData>> apiCall = DistributionApi.getInstance().getUserWithdrawRecord(map);
        addApiCall(apiCall);

        ApiCallBack apiCallBack = new ApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * Same id, token and paging query as the bonus details, returning the team members as one
     * MemberDataBean.
     */
    public void getTeamMember(int id, String accessToken, int index, int size, DataCallBack<MemberDataBean> callBack) {
        Map<String, String> map = new RetrofitParam().newBuilder()
                .addParam("id", id)
                .addParam("accessToken", accessToken)
                .addParam("page", index)
                .addParam("pageSize", size)
                .build();

        Call<ApiResponseBean<MemberDataBean>> apiCall = DistributionApi.getInstance().getTeamMember(map);
        addApiCall(apiCall);

        ApiCallBack apiCallBack = new ApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * The bean is sent unchanged as the body; the server's reply is delivered to the caller as a
     * String.
     */
    public void postUsertransfer(AddTransferCommission bean, DataCallBack<String> callBack) {
        Call<ApiResponseBean<String>> apiCall = DistributionApi.getInstance().addUserTransferProxy(bean);
        addApiCall(apiCall);

        ApiCallBack apiCallBack = new ApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * Combines the password fields with a verification-code block in one body. The code typed by
     * the user is joined with the receiveTarget and id from the VerifyCodeBean from an earlier
     * code request. The bean argument is dereferenced, so it must not be null.
     */
    public void setPayPassword(int id, String accessToken, String payPassword, String rePassWord, String verificationCode, VerifyCodeBean bean, DataCallBack<String> callBack) {
        PayPasswordBean postBean = new PayPasswordBean();
        postBean.setId(id);
        postBean.setAccessToken(accessToken);
        postBean.setPassword(payPassword);
        postBean.setRePassword(rePassWord);

        RegisterUserPostBean.UserVerifyCodeApiBean codeApiBean = new RegisterUserPostBean.UserVerifyCodeApiBean();
        codeApiBean.code = verificationCode;
        codeApiBean.receiveTarget = bean.receiveTarget;
        codeApiBean.id = bean.id;

        postBean.setBean(codeApiBean);

        Call<ApiResponseBean<String>> apiCall = DistributionApi.getInstance().setPayPasswordProxy(postBean);
        addApiCall(apiCall);

        ApiCallBack apiCallBack = new ApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * Reads the current level-up information with the same id and accessToken query used by the
     * rule and user-info calls.
     */
    public void getUserLeveleUpInfo(int id, String accessToken, DataCallBack<LevelUpInfo> callBack) {
        Map<String, String> map = new RetrofitParam().newBuilder()
                .addParam("id", id)
                .addParam("accessToken", accessToken)
                .build();

        Call<ApiResponseBean<LevelUpInfo>> apiCall = DistributionApi.getInstance().getUserLevelUpInfo(map);
        addApiCall(apiCall);

        ApiCallBack apiCallBack = new ApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * Sends levelId as the roleId of the body, together with id and accessToken, to request the
     * upgrade.
     */
    public void upDateUserLevelUpInfo(int id, String accessToken, int levelId, DataCallBack<String> callBack) {
        LevelUpPostBean bean = new LevelUpPostBean();
        bean.setId(id);
        bean.setAccessToken(accessToken);
        bean.setRoleId(levelId);

        Call<ApiResponseBean<String>> apiCall = DistributionApi.getInstance().upDateUserLevelUpInfo(bean);
        addApiCall(apiCall);

        ApiCallBack apiCallBack = new ApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * Same paged id and token query as the other record lookups, returning the transfer history as
     * one CommissionTransferRecord.
     */
    public void getCommissionTransferRecord(int id, String accessToken, int index, int size, DataCallBack<CommissionTransferRecord> callBack) {
        Map<String, String> map = new RetrofitParam().newBuilder()
                .addParam("id", id)
                .addParam("accessToken", accessToken)
                .addParam("page", index)
                .addParam("pageSize", size)
                .build();

        Call<ApiResponseBean<CommissionTransferRecord>> apiCall = DistributionApi.getInstance().getCommissionTransferRecord(map);
        addApiCall(apiCall);

        ApiCallBack apiCallBack = new ApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

}
