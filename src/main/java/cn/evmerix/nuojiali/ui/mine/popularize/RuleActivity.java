/*
 * Fetches the distribution rule with the same signed-request scheme. It shows the rule's title in
 * the header, or "规则" when the title is empty, and hands the HTML content, together with the API
 * base URL, to HtmlHelp to render in the WebView. The loading view wraps the request, and the
 * repository is released in onDestroy.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.MD5Util;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.distribution.DistributionRuleBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.base.util.HtmlHelp;

public class RuleActivity extends BaseHeadActivity {
    @BindView(R.id.web_view)
    WebView mWebView;
    private DistributionRepository mRepository;
    private int id;

    public static void start(Context context) {
        Intent starter = new Intent(context, RuleActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the about-us layout, which supplies the web_view bound above.
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        mRepository = new DistributionRepository();

        initHead();
        loadData();
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadData() {
        getBaseLoadingView().showLoading();
        // Signed like the other requests here: the MD5 of the fixed prefix joined to the user id.
        mRepository.getDistributionRule(AccountRepository.getUser().id,
                MD5Util.md5("SIGN_SALT_PLACEHOLDER_" + AccountRepository.getUser().id),
                new DataCallBack<DistributionRuleBean>() {
                    @Override
                    public void onSuccess(DistributionRuleBean data) {
                        if (!TextUtils.isEmpty(data.getTitle())) {
                            getBaseHeadView().showTitle(data.getTitle());
                        } else {
                            // The fallback title matches the label of the header button that opens
                            // this screen.
                            getBaseHeadView().showTitle("规则");
                        }
                        HtmlHelp.webViewLoadData(data.getContent(), mWebView, ApiConfig.getBaseApiUrl());
                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        // On failure only a toast appears; the title is left unset and the WebView
                        // gets no content.
                        ToastHelper.ShowToast(response.getInfo(), RuleActivity.this);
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
        // Releases the repository created in onCreate.
        mRepository.onDestroy();
    }
}
