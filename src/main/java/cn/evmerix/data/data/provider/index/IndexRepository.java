/*
 * Wraps IndexApi endpoints for banners, topics, news, activities, activity participation and
 * sign-in. Each method builds a Retrofit call, registers it with addApiCall and enqueues it.
 * Single results are wrapped in ApiCallBack and lists in ApiListCallBack, so they reach the
 * caller's DataCallBack or DataListCallBack asynchronously. Methods that act for the current user
 * read AccountRepository.getUser().id directly with no null check, so AccountRepository must hold
 * a user before they are called.
 */
package cn.evmerix.data.data.provider.index;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.index.ActivityBean;
import cn.evmerix.data.data.bean.index.ActivityParticipationBean;
import cn.evmerix.data.data.bean.index.BannersBean;
import cn.evmerix.data.data.bean.index.NewsBean;
import cn.evmerix.data.data.bean.index.SignInBean;
import cn.evmerix.data.data.bean.index.SignInReBean;
import cn.evmerix.data.data.bean.index.SignMessageBean;
import cn.evmerix.data.data.bean.index.TopicBean;
import cn.evmerix.data.data.bean.index.postBean.ActivityParticipationPostBean;
import cn.evmerix.data.data.bean.index.postBean.SignInPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.IndexApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.Map;

import retrofit2.Call;

public class IndexRepository extends BaseRepository {

    public void getBanners(int page, int size, DataListCallBack<BannersBean> callBack) {
        Call<ApiResponseListBean<BannersBean>> bannersCall = IndexApi.getInstance().getBanners(page, size);
        addApiCall(bannersCall);
        bannersCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void getTopicList(int page, int size, boolean hotFlag, DataListCallBack<TopicBean> callBack) {
        // hotFlag is sent as its string form and status is always "true". For example, hotFlag
        // false gives hotFlag="false" and status="true" next to page and size.
        Map<String, String> params = new RetrofitParam().newBuilder().addPage(page).addSize(size)
                .addParam("hotFlag", String.valueOf(hotFlag))
                .addParam("status", String.valueOf(true)).build();
        Call<ApiResponseListBean<TopicBean>> topicBeanCall = IndexApi.getInstance().getTopicList(params);
        addApiCall(topicBeanCall);
        topicBeanCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void allTopicList(int page, int size, DataListCallBack<TopicBean> callBack) {
        // Returns the same TopicBean list type as getTopicList, but through allTopicList with a
        // constant true argument and no hotFlag filter.
        Call<ApiResponseListBean<TopicBean>> topicBeanCall = IndexApi.getInstance().allTopicList(page, size, true);
        addApiCall(topicBeanCall);
        topicBeanCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void getTopicById(int id, DataCallBack<TopicBean> callBack) {
        Call<ApiResponseBean<TopicBean>> topicBeanCall = IndexApi.getInstance().getTopic(id);
        addApiCall(topicBeanCall);
        // The explicit type argument on ApiCallBack is equivalent to the diamond used in the other
        // methods.
        topicBeanCall.enqueue(new ApiCallBack<TopicBean>(callBack));
    }

    public void getNewsList(int page, int size, DataListCallBack<NewsBean> callBack) {
        Call<ApiResponseListBean<NewsBean>> apiResponseListBeanCall = IndexApi.getInstance().getNewsList(page, size);
        addApiCall(apiResponseListBeanCall);
        apiResponseListBeanCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void getNews(int id, DataCallBack<NewsBean> callBack) {
        Call<ApiResponseBean<NewsBean>> newsBeanCall = IndexApi.getInstance().getNews(id);
        addApiCall(newsBeanCall);
        newsBeanCall.enqueue(new ApiCallBack<>(callBack));
    }

    public void getActivity(int page, int size, DataListCallBack<ActivityBean> callBack) {
        // Passes the fixed value 1 as the third argument; the overload below sends the same value.
        Call<ApiResponseListBean<ActivityBean>> actvitys = IndexApi.getInstance().getActvitys(page, size, 1);
        addApiCall(actvitys);
        actvitys.enqueue(new ApiListCallBack<>(callBack));
    }

    public void getActivity(int page, int size, int id, DataListCallBack<ActivityBean> callBack) {
        // Same request as the two-argument version, with id forwarded as an extra fourth argument
        // to getActvitys.
        Call<ApiResponseListBean<ActivityBean>> actvitys = IndexApi.getInstance().getActvitys(page, size, 1, id);
        addApiCall(actvitys);
        actvitys.enqueue(new ApiListCallBack<>(callBack));
    }

    public void takeParkInAct(int activityId, String phone, String name, DataCallBack<ActivityParticipationBean> callBack) {
        // The body combines the caller's phone and name with the current user's id. That id is
        // read straight from AccountRepository.getUser(), so a user must be present there.
        ActivityParticipationPostBean participationBean = new ActivityParticipationPostBean();
        participationBean.setUserId(AccountRepository.getUser().id);
        participationBean.setMobile(phone);
        participationBean.setUserName(name);
        participationBean.setActivityId(activityId);
        Call<ApiResponseBean<ActivityParticipationBean>> apiResponseBeanCall = IndexApi.getInstance().takeParkInAct(participationBean);
        addApiCall(apiResponseBeanCall);
        apiResponseBeanCall.enqueue(new ApiCallBack<>(callBack));
    }

    public void getSigninList(int page, int size, DataListCallBack<SignInBean> callBack) {
        // Lists sign-in records for the current user only; the caller supplies just the paging.
        Call<ApiResponseListBean<SignInBean>> listCall = IndexApi.getInstance().getSignInList(page, size, AccountRepository.getUser().id);
        addApiCall(listCall);
        listCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void sign(DataCallBack<SignInReBean> callBack) {
        // The body carries only the user id, set directly on its public field. The reply type
        // SignInReBean differs from the SignInBean items returned by getSigninList.
        SignInPostBean signInBean = new SignInPostBean();
        signInBean.userId = AccountRepository.getUser().id;
        Call<ApiResponseBean<SignInReBean>> signInCall = IndexApi.getInstance().SignIn(signInBean);
        addApiCall(signInCall);
        signInCall.enqueue(new ApiCallBack<>(callBack));
    }

    public void getSignUserMessage(DataCallBack<SignMessageBean> callBack) {
        // Takes no arguments besides the callback; the user is always the one held by
        // AccountRepository.
        Call<ApiResponseBean<SignMessageBean>> messageCall = IndexApi.getInstance().getSignUserMessage(AccountRepository.getUser().id);
        addApiCall(messageCall);
        messageCall.enqueue(new ApiCallBack<>(callBack));
    }
}
