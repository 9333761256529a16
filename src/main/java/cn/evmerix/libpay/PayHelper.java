// Stand-in for the payment client (WeChat Pay and Alipay): payment is a billing service that is
// not rebuilt here. Every payment answers unpaid: it posts a PayFailEvent ("支付未完成") on
// EventBus, where the app's subscribers receive the outcome of a real payment.
package cn.evmerix.libpay;

import android.app.Activity;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import cn.evmerix.libpay.event.PayFailEvent;

public class PayHelper {

    public PayHelper(Activity activity, Context context, String wechatAppId) {
    }

    public void openWechatPay(JSONObject payData) {
        EventBus.getDefault().post(new PayFailEvent("支付未完成"));
    }

    public void openAlipay(String orderStr) {
        EventBus.getDefault().post(new PayFailEvent("支付未完成"));
    }
}
