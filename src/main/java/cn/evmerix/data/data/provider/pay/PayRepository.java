/*
 * Fetches payment data for WeChat Pay and Alipay, and a paged list of payment channels. Each
 * method builds a Retrofit call, registers it with addApiCall and enqueues it, so results arrive
 * asynchronously through the wrapped callback. The channel list query is built with the
 * RetrofitParam builder instead of a raw HashMap.
 */
package cn.evmerix.data.data.provider.pay;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.WXPayBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.data.bean.pay_chanel.PayChanelBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.PayApi;
import cn.evmerix.data.http.api.PayChanelApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.Map;

import retrofit2.Call;

public class PayRepository extends BaseRepository {

    /**
     * The same PayPostBean type drives both payment requests; the chosen API method decides
     * whether the reply is parsed as WXPayBean or AliPayBean.
     */
    public void getPayWxData(PayPostBean postBean, DataCallBack<WXPayBean> callBack){
        Call<ApiResponseBean<WXPayBean>> call= PayApi.getInstance().getPayWxData(postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<WXPayBean>(callBack));
    }

    public void getAliPayData(PayPostBean postBean,DataCallBack<AliPayBean> callBack){
        Call<ApiResponseBean<AliPayBean>> call=PayApi.getInstance().getAliPayData(postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<AliPayBean>(callBack));
    }

    //获得支付渠道列表
    public void getPayChanelList(int page, int size, DataListCallBack<PayChanelBean> callBack){
        // The thirdParty and status filters are always the string true, while page and size come
        // from the caller, for example page 2, size 20 gives thirdParty=true, status=true, page=2,
        // size=20.
        Map<String,String> map=new RetrofitParam().newBuilder()
                .addParam("thirdParty","true")
                .addParam("status","true")
                .addParam("page",page)
                .addParam("size",size)
                .build();
        // The call result is a list response, so it is wrapped in ApiListCallBack rather than
        // ApiCallBack.
        Call<ApiResponseListBean<PayChanelBean>> call= PayChanelApi.getInstance().getPayChanelList(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<PayChanelBean>(callBack));
    }
}
