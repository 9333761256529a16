/*
 * Shows the distribution rule text. It reuses the about-us layout for its WebView, fetches a
 * single rule record from the distribution repository and renders that record's ruleDesc HTML with
 * the base API URL. The loading overlay stays up from the request until the completion callback,
 * and onDestroy releases the repository.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.distribution.RuleBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.base.util.HtmlHelp;

public class DistributionRuleActivity extends BaseHeadActivity {
    @BindView(R.id.web_view)
    WebView mWebView;

    private DistributionRepository mRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, DistributionRuleActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The about-us layout is reused because it provides the web_view WebView bound above.
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        mRepository = new DistributionRepository();

        initHead();

        loadData();
    }

    private void initHead() {
        getBaseHeadView().showTitle("代理资格");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadData() {
        getBaseLoadingView().showLoading();
        // The rule arrives as one bean rather than a list, so no item has to be picked by index.
        mRepository.getRule(new DataCallBack<RuleBean>() {
            @Override
            public void onSuccess(RuleBean ruleBean) {
                // ruleDesc holds HTML. It is handed to HtmlHelp along with the WebView and the
                // base API URL.
                HtmlHelp.webViewLoadData(ruleBean.ruleDesc, mWebView, ApiConfig.getBaseApiUrl());
            }

            @Override
            public void onError(ApiErrorBean response) {
                // On failure only a toast with the server message is shown, and the WebView gets
                // no content from this request.
                ToastHelper.ShowToast(response.getInfo(), DistributionRuleActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRepository.onDestroy();
    }
}
