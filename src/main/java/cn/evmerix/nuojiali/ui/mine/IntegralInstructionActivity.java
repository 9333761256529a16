/*
 * Loads the points instructions from the agreement repository under the key "credits_note" and
 * shows the HTML content of the first returned item in a WebView. A loading view is shown before
 * the request and hidden in onComplete, and the repository is released in onDestroy.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.agreement.AgreementBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.agreement.AgreementRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.base.util.HtmlHelp;

/**
 * 积分说明Activity
 */
public class IntegralInstructionActivity extends BaseHeadActivity {


    @BindView(R.id.web_view)
    WebView mWebView;

    private AgreementRepository mAgreementRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, IntegralInstructionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_insruction);
        ButterKnife.bind(this);

        init();
        loadData();
    }

    private void init() {
        mAgreementRepository = new AgreementRepository();
    }

    private void loadData() {
        getBaseLoadingView().showLoading();
        // The string key selects which agreement text the repository fetches.
        mAgreementRepository.getAgreement("credits_note", new DataListCallBack<AgreementBean>() {
            @Override
            public void onSuccess(ListData<AgreementBean> data) {
                // Only the first item is used; an empty list leaves the page blank.
                if (!data.getList().isEmpty()) {
                    // The API base URL is passed along with the HTML content to HtmlHelp for
                    // rendering in the WebView.
                    HtmlHelp.webViewLoadData(data.getList().get(0).getContent(), mWebView, ApiConfig.getBaseApiUrl());
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                // Errors only show a toast; the loading view is still hidden in onComplete.
                ToastHelper.ShowToast(response.getInfo(), IntegralInstructionActivity.this);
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
        // Releases the repository created in init.
        mAgreementRepository.onDestroy();
    }
}
