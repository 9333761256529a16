package cn.evmerix.data.data.bean.pay;

/**
 * Only serialized with Gson and handed to PayHelper.openWechatPay: the fields of a WeChat PayReq.
 */
public class WXPayBean {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;
}
