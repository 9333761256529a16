/*
 * Receives WeChat responses through the Umeng callback activity, printing the error code before
 * and after passing the response to the parent handler.
 */
package cn.evmerix.chuangxiaomall.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {


    @Override
    public void onResp(BaseResp resp) {

        System.out.println("resp-->" + resp.errCode);

        super.onResp(resp);

        System.out.println("resp-->" + resp.errCode);

    }
}
