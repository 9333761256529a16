/*
 * Wraps the goods endpoints of GoodsApi, covering menus, goods lists, search, details, comments
 * and the user's collected goods. Each method builds a Retrofit call from its arguments, passes it
 * to addApiCall from BaseRepository, then enqueues it. The call is wrapped in ApiCallBack for
 * single results or ApiListCallBack for lists, so the result reaches the caller's DataCallBack or
 * DataListCallBack asynchronously rather than as a return value. Collection methods fill in the
 * user id themselves through getUserId, so callers pass only goods or record ids. The class keeps
 * no fields of its own.
 */
package cn.evmerix.data.data.provider.goods;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.goods.CollectBean;
import cn.evmerix.data.data.bean.goods.CollectGoodsBean;
import cn.evmerix.data.data.bean.goods.CommentBean;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.data.data.bean.goods.MenuBean;
import cn.evmerix.data.data.bean.goods.postBean.GoodsCollectPostBean;
import cn.evmerix.data.data.bean.goods.postBean.GoodsCommentPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.GoodsApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GoodsRepository extends BaseRepository {

    public void getGoodsAllMenu(int page, int size, DataListCallBack<MenuBean> callBack) {
        // Page and size go straight to the API; nothing here checks their range.
        Call<ApiResponseListBean<MenuBean>> allMenuCall = GoodsApi.getInstance().getAllMenu(page, size);
        // Every method in these repositories hands its call to addApiCall before enqueue, and this
        // order is kept throughout.
        addApiCall(allMenuCall);
        // enqueue does not block; the result arrives later through the wrapping ApiListCallBack.
        allMenuCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void getSecondMenu(int menuId, DataListCallBack<MenuBean> callBack) {
        // Fetches the child menus of one menu id in a single request with no paging, unlike
        // getGoodsAllMenu.
        Call<ApiResponseListBean<MenuBean>> childrenMenuCall = GoodsApi.getInstance().getChildrenMenu(menuId);
        addApiCall(childrenMenuCall);
        childrenMenuCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void getGoodsList(int page, int size, int menuId, String priceSort, String buyCountSort, DataListCallBack<GoodsBean> callBack) {
        // Fixes status to the string "true" and forwards menuId, priceSort and buyCountSort
        // unchanged alongside page and size.
        Map<String, String> params = new RetrofitParam().newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam("status", "true")
                .addParam("menuId", menuId)
                .addParam("priceSort", priceSort)
                .addParam("buyCountSort", buyCountSort).build();
        Call<ApiResponseListBean<GoodsBean>> goodsListCall = GoodsApi.getInstance().getGoodsList(params);
        addApiCall(goodsListCall);
        goodsListCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void searchGoods(int page, int size, String name, DataListCallBack<GoodsBean> callBack) {
        // Uses the same getGoodsList endpoint as getGoodsList but sends only paging and name, so
        // neither the status nor the menu filter is applied to search results.
        Map<String, String> params = new RetrofitParam().newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam("name", name).build();
        Call<ApiResponseListBean<GoodsBean>> goodsListCall = GoodsApi.getInstance().getGoodsList(params);
        addApiCall(goodsListCall);
        goodsListCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void getGoods(int goodsId, DataCallBack<GoodsBean> callBack) {
        Call<ApiResponseBean<GoodsBean>> goodsCall = GoodsApi.getInstance().getGoods(goodsId);
        addApiCall(goodsCall);
        goodsCall.enqueue(new ApiCallBack<>(callBack));
    }

    public void getGoodComments(int goodId, DataListCallBack<CommentBean> callBack) {
        // Fetches comments without paging or a status filter; getGoodsCommentsList is the paged
        // variant.
        Call<ApiResponseListBean<CommentBean>> goodComments = GoodsApi.getInstance().getGoodsComments(goodId);
        addApiCall(goodComments);
        goodComments.enqueue(new ApiListCallBack<>(callBack));
    }

    public void getGoodsCommentsList(int goodId, int page, int size, DataListCallBack<CommentBean> callBack) {
        // Built with a plain HashMap rather than RetrofitParam, so each value is converted to a
        // string here. For example, page 2, size 10 and goodId 7 become "2", "10" and "7", and
        // status is fixed to "false".
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        params.put("goodsId", String.valueOf(goodId));
        params.put("status", "false");
        Call<ApiResponseListBean<CommentBean>> goodComments = GoodsApi.getInstance().getGoodsCommentsList(params);
        addApiCall(goodComments);
        goodComments.enqueue(new ApiListCallBack<>(callBack));
    }

    public void pushGoodComments(GoodsCommentPostBean postBean, DataCallBack<CommonBean> callBack) {
        Call<ApiResponseBean<CommonBean>> pushCall = GoodsApi.getInstance().pushGoodsComments(postBean);
        addApiCall(pushCall);
        pushCall.enqueue(new ApiCallBack<>(callBack));
    }

    public void getMyCollectGoods(int page, int size, DataListCallBack<CollectGoodsBean> callBack) {
        // The user id comes from getUserId and is sent with the fixed "withGoods" argument, so the
        // caller supplies only paging.
        Call<ApiResponseListBean<CollectGoodsBean>> goodsBeanCall = GoodsApi.getInstance().getMyCollectGoods(page, size, getUserId(), "withGoods");
        addApiCall(goodsBeanCall);
        goodsBeanCall.enqueue(new ApiListCallBack<>(callBack));
    }

    public void addMyCollectGoods(int goodId, DataCallBack<CommonBean> callBack) {
        // Builds the post body here, pairing the given goods id with the current user id from
        // getUserId.
        GoodsCollectPostBean postBean = new GoodsCollectPostBean();
        postBean.setGoodsId(goodId);
        postBean.setUserId(getUserId());
        Call<ApiResponseBean<CommonBean>> collectCall = GoodsApi.getInstance().addMyCollectGoods(postBean);
        addApiCall(collectCall);
        collectCall.enqueue(new ApiCallBack<>(callBack));
    }

    public void deleteMyCollectGoods(int id, DataCallBack<CommonBean> callBack) {
        // Only the id is sent; unlike addMyCollectGoods, no user id is attached.
        Call<ApiResponseBean<CommonBean>> collectCall = GoodsApi.getInstance().deleteMyCollectGoods(id);
        addApiCall(collectCall);
        collectCall.enqueue(new ApiCallBack<>(callBack));
    }

    public void isCollected(int id, DataCallBack<CollectBean> callBack) {
        // Sends the current user id from getUserId together with the given id; the answer comes
        // back as a CollectBean.
        Call<ApiResponseBean<CollectBean>> collectCall = GoodsApi.getInstance().isCollected(getUserId(), id);
        addApiCall(collectCall);
        collectCall.enqueue(new ApiCallBack<>(callBack));
    }
}
