/*
 * Queries and updates messages through MessageApi for the user held by AccountRepository. Every
 * list and count request filters by receiverUserId taken from AccountRepository.getUser().id, so a
 * user must be held there first. The list and count methods come in pairs: one sends a status
 * filter and the other omits it, so its results are not filtered by status. Each call is
 * registered with addApiCall and enqueued with a callback wrapper that delivers the result
 * asynchronously.
 */
package cn.evmerix.data.data.provider.message;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.message.MessageBean;
import cn.evmerix.data.data.bean.message.MessageCountBean;
import cn.evmerix.data.data.bean.message.postBean.ReadMessagePostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.MessageApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.Map;

import retrofit2.Call;

public class MessageRepository extends BaseRepository {

    public void getMessages(int page, int size, String types, boolean status, boolean withSender, DataListCallBack<MessageBean> callBack) {
        // status is sent as given, and withSender goes through addProjection rather than addParam.
        // For example, status true gives status="true" alongside type, page, size and
        // receiverUserId.
        Map<String, String> params = new RetrofitParam().newBuilder().addPage(page).addSize(size)
                .addParam("type", types)
                .addParam("status", String.valueOf(status))
                .addProjection("withSender", withSender)
                .addParam("receiverUserId", AccountRepository.getUser().id)
                .build();
        Call<ApiResponseListBean<MessageBean>> listCall = MessageApi.getInstance().getMessages(params);
        addApiCall(listCall);
        listCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void getReadAndUnReadMessages(int page, int size, String types, boolean withSender, DataListCallBack<MessageBean> callBack) {
        // Builds the same parameters as getMessages except that no status key is added.
        Map<String, String> params = new RetrofitParam().newBuilder().addPage(page).addSize(size)
                .addParam("type", types)
                .addProjection("withSender", withSender)
                .addParam("receiverUserId", AccountRepository.getUser().id)
                .build();
        Call<ApiResponseListBean<MessageBean>> listCall = MessageApi.getInstance().getMessages(params);
        addApiCall(listCall);
        listCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void readMessage(ReadMessagePostBean bean, DataCallBack<MessageBean> callBack) {
        // The caller fills ReadMessagePostBean; nothing from AccountRepository is added here.
        Call<ApiResponseBean<MessageBean>> readCall = MessageApi.getInstance().readMessage(bean);
        addApiCall(readCall);
        readCall.enqueue(new ApiCallBack<>(callBack));
    }

    public void getMessageCount(String types, DataCallBack<MessageCountBean> callBack) {
        // Sends no page or size; the count fixes status to "false" and filters by type and the
        // current user.
        Map<String, String> params = new RetrofitParam().newBuilder()
                .addParam("type", types)
                .addParam("status", String.valueOf(false))
                .addParam("receiverUserId", AccountRepository.getUser().id)
                .build();
        Call<ApiResponseBean<MessageCountBean>> countCall = MessageApi.getInstance().getMessageCount(params);
        addApiCall(countCall);
        countCall.enqueue(new ApiCallBack<>(callBack));
    }

    public void getReadAndUnReadMessageCount(String types, DataCallBack<MessageCountBean> callBack) {
        // Builds the same request as getMessageCount without the status key, so the count is not
        // limited to one status.
        Map<String, String> params = new RetrofitParam().newBuilder()
                .addParam("type", types)
                .addParam("receiverUserId", AccountRepository.getUser().id)
                .build();
        Call<ApiResponseBean<MessageCountBean>> countCall = MessageApi.getInstance().getMessageCount(params);
        addApiCall(countCall);
        countCall.enqueue(new ApiCallBack<>(callBack));
    }
}
