/*
 * Builds order requests through OrderApi and hands each one to a Retrofit call that runs
 * asynchronously. The list methods fill the shared map field with page, size, user and status
 * filters, then call getOrders; the other methods pass an id or a request bean straight to the
 * API. Every method registers its call with addApiCall before enqueueing it. Results reach the
 * caller through ApiCallBack or ApiListCallBack, each wrapping the DataCallBack or
 * DataListCallBack it was given.
 */
package cn.evmerix.data.data.provider.order;

import cn.evmerix.data.data.bean.order.EditReBean;
import cn.evmerix.data.data.bean.order.OrderBean;
import cn.evmerix.data.data.bean.order.SubmitOrderBean;
import cn.evmerix.data.data.bean.order.postBean.EditCancelStatusPostBean;
import cn.evmerix.data.data.bean.order.postBean.EditOrderPostBean;
import cn.evmerix.data.data.bean.order.postBean.EditShipStatusPostBean;
import cn.evmerix.data.data.bean.order.postBean.OrderPostBean;
import cn.evmerix.data.data.bean.order.postBean.PayPostBean;
import cn.evmerix.data.data.bean.order.postBean.PostCommentBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.OrderApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class OrderRepository extends BaseRepository {

    /**
     * Query parameters for the list request being built; each list method replaces it with a new
     * HashMap first, so filters from an earlier query never carry over into the next one.
     */
    Map<String, String> map;

    //获得所有订单列表
    public void getAllOrder(int page, int size, DataListCallBack<OrderBean> callBack) {
        // Unlike the other list methods, this one adds no status keys, so the query is limited
        // only by page, size and user.
        map = new HashMap<>();
        addPage(map, page);
        addSize(map, size);
        // Always adds userId, even when getUserId() returns 0, whereas getWaitPayOrder skips the
        // key in that case.
        addUserId(map, getUserId());
        // getOrders is shared by every list method; only the keys placed in the map tell them
        // apart.
        Call<ApiResponseListBean<OrderBean>> call = OrderApi.getInstance().getOrders(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<OrderBean>(callBack));
    }

    //获得订单详情
    public void getOrderDetail(int orderId, DataCallBack<OrderBean> callBack) {
        Call<ApiResponseBean<OrderBean>> call = OrderApi.getInstance().getOrder(orderId);
        addApiCall(call);
        call.enqueue(new ApiCallBack<OrderBean>(callBack));
    }

    //发表评论
    public void postComment(PostCommentBean postCommentBean, DataCallBack<OrderBean> callBack) {
        Call<ApiResponseBean<OrderBean>> call = OrderApi.getInstance().postComment(postCommentBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<OrderBean>(callBack));
    }


    //获得待付款订单列表
    public void getWaitPayOrder(int page, int size, DataListCallBack<OrderBean> callBack) {
        map = new HashMap<>();
        addPage(map, page);
        addSize(map, size);
        // The userId key is added only for a non-zero id, so with id 0 the request is not limited
        // to one user; page 1, size 10 then sends {page=1, size=10, payStatus=0, closeStatus=0}.
        if (getUserId() != 0) {
            addUserId(map, getUserId());
        }
        // Status filters are sent as strings because the map only holds String values.
        map.put("payStatus", String.valueOf(0));
        map.put("closeStatus", String.valueOf(0));
        Call<ApiResponseListBean<OrderBean>> call = OrderApi.getInstance().getOrders(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<OrderBean>(callBack));
    }

    //获得待发货订单列表
    public void getWaitSendOrder(int page, int size, DataListCallBack<OrderBean> callBack) {
        map = new HashMap<>();
        addPage(map, page);
        addSize(map, size);
        addUserId(map, getUserId());
        // The payStatus is the same as in getWaitGetOrder, but this query asks for shipStatus 0
        // instead of 1.
        map.put("payStatus", String.valueOf(2));
        map.put("shipStatus", String.valueOf(0));
        map.put("refundStatus", String.valueOf(0));
        Call<ApiResponseListBean<OrderBean>> call = OrderApi.getInstance().getOrders(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<OrderBean>(callBack));
    }

    //获得待收获订单列表
    public void getWaitGetOrder(int page, int size, DataListCallBack<OrderBean> callBack) {
        map = new HashMap<>();
        addPage(map, page);
        addSize(map, size);
        addUserId(map, getUserId());
        map.put("payStatus", String.valueOf(2));
        map.put("shipStatus", String.valueOf(1));
        map.put("refundStatus", String.valueOf(0));
        Call<ApiResponseListBean<OrderBean>> call = OrderApi.getInstance().getOrders(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<OrderBean>(callBack));
    }

    //获得待评价订单列表
    public void getWaitCommentOrder(int page, int size, DataListCallBack<OrderBean> callBack) {
        map = new HashMap<>();
        addPage(map, page);
        addSize(map, size);
        addUserId(map, getUserId());
        // This is the only list query that sends five status filters, adding commentStatus and
        // finishStatus to the pay, ship and close values.
        map.put("payStatus", String.valueOf(2));
        map.put("shipStatus", String.valueOf(2));
        map.put("commentStatus", String.valueOf(0));
        map.put("finishStatus", String.valueOf(1));
        map.put("closeStatus", String.valueOf(0));
        Call<ApiResponseListBean<OrderBean>> call = OrderApi.getInstance().getOrders(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<OrderBean>(callBack));
    }

    //新增订单
    public void addOrder(OrderPostBean postBean, DataCallBack<SubmitOrderBean> callback) {
        // The response type is SubmitOrderBean rather than OrderBean, and it is passed unchanged
        // to the callback.
        Call<ApiResponseBean<SubmitOrderBean>> call = OrderApi.getInstance().addOrder(postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callback));
    }

    //余额支付
    public void payByBalance(String orderNO, DataCallBack<Object> callback) {
        // Here PayPostBean comes from the order postBean package and is a different class from the
        // one used in PayRepository.
        PayPostBean payPostBean = new PayPostBean();
        // Reads the user id from AccountRepository.getUser() rather than from getUserId() as the
        // list methods do.
        payPostBean.setUserId(AccountRepository.getUser().id);
        payPostBean.setOrderNo(orderNO);
        Call<ApiResponseBean<Object>> call = OrderApi.getInstance().payByBalance(payPostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callback));
    }

    //修改订单状态
    public void editOrderStatus(EditOrderPostBean postBean, DataCallBack<EditReBean> callBack) {
        // The caller builds the whole EditOrderPostBean; this method only sends it.
        Call<ApiResponseBean<EditReBean>> call = OrderApi.getInstance().editOrder(postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<EditReBean>(callBack));
    }

    //修改发货状态为已收货,确认订单
    public void confirmGet(String orderNo,DataCallBack<EditReBean> callBack){
        EditShipStatusPostBean postBean=new EditShipStatusPostBean();
        postBean.setOrderNo(orderNo);
        // Sets shipStatus 2, the value that getWaitCommentOrder filters on, so a confirmed order
        // can show up in that list.
        postBean.setShipStatus(2);
        postBean.setUserId(AccountRepository.getUser().id);
        Call<ApiResponseBean<EditReBean>> call = OrderApi.getInstance().editShipStatus(postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    //取消订单
    public void cancelOrder(String orderNo,String reason,DataCallBack<EditReBean> callBack){
        EditCancelStatusPostBean postBean=new EditCancelStatusPostBean();
        postBean.setOrderNo(orderNo);
        // The cancel status is fixed at 1; only the order number, the reason and the current
        // user's id change between calls.
        postBean.setCancelStatus(1);
        postBean.setUserId(AccountRepository.getUser().id);
        postBean.setReason(reason);
        Call<ApiResponseBean<EditReBean>> call = OrderApi.getInstance().editCancelStatus(postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    //删除订单
    public void deleteOrder(int orderId, DataCallBack<EditReBean> callBack) {
        // Deletion is by numeric order id, while confirmGet and cancelOrder identify the order by
        // its order-number string.
        Call<ApiResponseBean<EditReBean>> call = OrderApi.getInstance().deleteOrder(orderId);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }


    /**
     * Stores the page as a string; calling it again on the same map overwrites the earlier value.
     */
    public void addPage(Map<String, String> map, int page) {
        map.put("page", String.valueOf(page));
    }

    public void addSize(Map<String, String> map, int size) {
        map.put("size", String.valueOf(size));
    }

    /**
     * Writes whatever id it is given, 0 included; getWaitPayOrder checks for 0 before calling it.
     */
    public void addUserId(Map<String, String> map, int userId) {
        map.put("userId", String.valueOf(userId));
    }

}
