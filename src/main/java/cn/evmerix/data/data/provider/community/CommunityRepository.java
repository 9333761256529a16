/*
 * Serves the community feed: listing posts by topic or by the current user, reading one post,
 * publishing, deleting, liking, and listing or adding comments. Every method builds a query map or
 * takes a ready post bean, asks CommunityApi for a Retrofit Call, registers it with addApiCall,
 * and enqueues it with an ApiCallBack or ApiListCallBack. That adapter delivers the parsed result
 * to the caller's DataCallBack or DataListCallBack. Query values are all strings, so numbers and
 * booleans are turned into strings with String.valueOf before they are sent. Only
 * getTopicListByUseID reads getUserId from the base class; the other methods send only what the
 * caller supplies.
 */
package cn.evmerix.data.data.provider.community;

import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.community.PublishBean;
import cn.evmerix.data.data.bean.community.PublishCommentBean;
import cn.evmerix.data.data.bean.community.postBean.CollectPostBean;
import cn.evmerix.data.data.bean.community.postBean.LikePostBean;
import cn.evmerix.data.data.bean.community.postBean.PublishCommentPostBean;
import cn.evmerix.data.data.bean.community.postBean.PublishPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.CommunityApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CommunityRepository extends BaseRepository {

    /**
     * Lists published posts under one topic, for example page 0, size 10 and topicId 7 send
     * page=0, size=10, status=true, belongsTargetId=7 and latestComments=2. The last value asks
     * for two recent comments with each post.
     */
    public void getTopicList(int index, int count, int topicId, DataListCallBack<PublishBean> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(index));
        map.put("size", String.valueOf(count));
        map.put("status", String.valueOf(true));
        map.put("belongsTargetId", String.valueOf(topicId));
        map.put("latestComments", String.valueOf(2));

        Call<ApiResponseListBean<PublishBean>> apiCall = CommunityApi.getInstance().getCommunityList(map);
        addApiCall(apiCall);

        ApiListCallBack<PublishBean> apiCallBack = new ApiListCallBack<>(callBack);
        apiCall.enqueue(apiCallBack);
    }

    public void pushTopic(PublishPostBean postBean, DataCallBack<CommonBean> callBack) {
        Call<ApiResponseBean<CommonBean>> apiCall = CommunityApi.getInstance().pushCommunity(postBean);
        addApiCall(apiCall);

        ApiCallBack<CommonBean> apiCallBack = new ApiCallBack<>(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * Issues the same deleteCommunity request as deleteCommunity below. Here the outcome is
     * reported through a plain DataCallBack via ApiCallBack rather than through a list callback.
     */
    public void delete(int id, DataCallBack<CommonBean> callBack) {
        Call<ApiResponseListBean<PublishBean>> apiCall = CommunityApi.getInstance().deleteCommunity(id);
        addApiCall(apiCall);

        ApiCallBack apiCallBack = new ApiCallBack(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * Unlike the post list, the target type is passed in as a string and rootId scopes the thread.
     * targetType goes in unconverted, so the caller must supply the exact value the server
     * expects. Only entries with status=true are asked for.
     */
    public void getTopicCommentList(int index, int count, int topicId, String targetType,
                                    int rootId, DataListCallBack<PublishCommentBean> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(index));
        map.put("size", String.valueOf(count));
        map.put("belongsTargetId", String.valueOf(topicId));
        map.put("belongsTargetType", targetType);
        map.put("rootId", String.valueOf(rootId));
        map.put("status", "true");

        Call<ApiResponseListBean<PublishCommentBean>> apiCall = CommunityApi.getInstance().getCommunityComments(map);
        addApiCall(apiCall);

        ApiListCallBack<PublishCommentBean> apiCallBack = new ApiListCallBack<>(callBack);
        apiCall.enqueue(apiCallBack);
    }

    public void addTopicComment(PublishCommentPostBean postBean, DataCallBack<CommonBean> callBack) {
        Call<ApiResponseBean<CommonBean>> apiCall = CommunityApi.getInstance().addCommunityComments(postBean);
        addApiCall(apiCall);

        ApiCallBack<CommonBean> apiCallBack = new ApiCallBack<>(callBack);
        apiCall.enqueue(apiCallBack);
    }

    public void deleteCommunity(int id, DataListCallBack<PublishBean> callBack) {
        Call<ApiResponseListBean<PublishBean>> apiCall = CommunityApi.getInstance().deleteCommunity(id);
        addApiCall(apiCall);

        ApiListCallBack<PublishBean> apiCallBack = new ApiListCallBack<>(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * Same query as getTopicList, but filtered by the current user's id from getUserId instead of
     * a topic id, so it lists that user's own posts with two latest comments each.
     */
    public void getTopicListByUseID(int index, int count, DataListCallBack<PublishBean> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(index));
        map.put("size", String.valueOf(count));
        map.put("userId", String.valueOf(getUserId()));
        map.put("status", String.valueOf(true));
        map.put("latestComments", String.valueOf(2));

        Call<ApiResponseListBean<PublishBean>> apiCall = CommunityApi.getInstance().getCommunityList(map);
        addApiCall(apiCall);

        ApiListCallBack<PublishBean> apiCallBack = new ApiListCallBack<>(callBack);
        apiCall.enqueue(apiCallBack);
    }

    /**
     * Fetches one post by id and delivers a single PublishBean, not a list.
     */
    public void topDetail(int id, DataCallBack<PublishBean> callBack) {
        Call<ApiResponseBean<PublishBean>> apiCall = CommunityApi.getInstance().communityDetail(id);
        addApiCall(apiCall);

        ApiCallBack<PublishBean> apiCallBack = new ApiCallBack<>(callBack);
        apiCall.enqueue(apiCallBack);
    }

    public void like(LikePostBean postBean, DataCallBack<CommonBean> callBack) {
        Call<ApiResponseBean<CommonBean>> apiCall = CommunityApi.getInstance().likeCommunity(postBean);
        addApiCall(apiCall);

        ApiCallBack<CommonBean> apiCallBack = new ApiCallBack<>(callBack);
        apiCall.enqueue(apiCallBack);
    }

    public void deleteLike(CollectPostBean postBean, DataCallBack<CommonBean> callBack) {
        Call<ApiResponseBean<CommonBean>> apiCall = CommunityApi.getInstance().collectCommunity(postBean);
        addApiCall(apiCall);

        ApiCallBack<CommonBean> apiCallBack = new ApiCallBack<>(callBack);
        apiCall.enqueue(apiCallBack);
    }
}
