/*
 * Sends shopping cart requests to ShoppingCartApi: listing, adding, changing quantity, and
 * deleting one item or several. Each method builds a Retrofit call, registers it with addApiCall,
 * then enqueues it, so results reach the DataCallBack or DataListCallBack asynchronously. The list
 * and update calls take the user id from getUserId(); the add call relies on the bean the caller
 * supplies.
 */
package cn.evmerix.data.data.provider.shoppingCar;

import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.shoppingCar.ShoppingCarBean;
import cn.evmerix.data.data.bean.shoppingCar.postBean.AddShoppingCarPostBean;
import cn.evmerix.data.data.bean.shoppingCar.postBean.EditShoppingCarPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.ShoppingCartApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.List;

import retrofit2.Call;

public class ShoppingCarRepository extends BaseRepository {

    public void getShoppingCarList(int page, int size, DataListCallBack<ShoppingCarBean> callBack) {
        // Page, size and user id are passed as separate arguments instead of a parameter map.
        Call<ApiResponseListBean<ShoppingCarBean>> call = ShoppingCartApi.getInstance().getShoppingCarList(page, size, getUserId());
        addApiCall(call);
        call.enqueue(new ApiListCallBack<ShoppingCarBean>(callBack));
    }

    public void addShoppingCarList(AddShoppingCarPostBean postBean, DataCallBack<CommonBean> callBack) {
        Call<ApiResponseBean<CommonBean>> call = ShoppingCartApi.getInstance().addShoppingCar(postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<CommonBean>(callBack));
    }

    //更新购物车
    public void updateShoppingCarList(int shoppingCarId, int amount, DataCallBack<ShoppingCarBean> callBack) {
        // The cart item id goes to the API as its own argument, so the body carries only the user
        // id and the new amount.
        EditShoppingCarPostBean postBean = new EditShoppingCarPostBean();
        postBean.setUserId(getUserId());
        postBean.setAmount(amount);
        Call<ApiResponseBean<ShoppingCarBean>> call = ShoppingCartApi.getInstance().updateShoppingCar(shoppingCarId, postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<ShoppingCarBean>(callBack));
    }

    //删除购物车商品
    public void deleteSingleShoppingCar(int shoppingCarId, DataCallBack<CommonBean> callBack) {
        Call<ApiResponseBean<CommonBean>> call = ShoppingCartApi.getInstance().deleteSingleShoppingCar(shoppingCarId);
        addApiCall(call);
        call.enqueue(new ApiCallBack<CommonBean>(callBack));
    }

    //删除多个商品
    public void deleteMultiShoppingCar(List<Integer> shoppingCarIds, DataCallBack<CommonBean> callBack) {
        // Copies the boxed list into a primitive array for the API; a null element would throw
        // NullPointerException on unboxing, and [3, 7] becomes {3, 7}.
        int[] ids = new int[shoppingCarIds.size()];
        for (int i = 0; i < shoppingCarIds.size(); i++) {
            ids[i] = shoppingCarIds.get(i);
        }
        // An empty list still sends a request, with a zero-length array.
        Call<ApiResponseBean<CommonBean>> call = ShoppingCartApi.getInstance().deleteMultiShoppingCar(ids);
        addApiCall(call);
        call.enqueue(new ApiCallBack<CommonBean>(callBack));
    }
}
