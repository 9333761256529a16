// Stand-in for the WeChat open SDK response (com.tencent.mm.opensdk): only the field the app
// reads. No WeChat is installed here, so nothing ever delivers one.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public int errCode;
}
