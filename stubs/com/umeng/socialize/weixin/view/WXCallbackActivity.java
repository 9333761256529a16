// Stand-in for Umeng Share's WeChat callback activity (com.umeng.socialize.weixin): WeChat is not
// installed here, so a response never comes; one that did would just close the activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {

    public void onResp(BaseResp resp) {
        finish();
    }
}
