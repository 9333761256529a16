/*
 * Shows the platform introduction page. On creation it requests the agreement list under the key
 * "about_us" and renders the HTML content of the first entry in a WebView, passing the base API
 * URL along. A loading overlay covers the screen from the request until the completion callback,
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
import cn.evmerix.data.data.bean.agreement.AgreementBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.agreement.AgreementRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.base.util.HtmlHelp;

public class AboutUsActivity extends BaseHeadActivity {
    @BindView(R.id.web_view)
    WebView mWebView;

    private AgreementRepository mRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutUsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        mRepository = new AgreementRepository();

        initHead();

        loadData();
    }

    private void initHead() {
        getBaseHeadView().showTitle("平台介绍");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadData() {
        getBaseLoadingView().showLoading();
        // The key selects which agreement text the server returns. Only the first item of the
        // returned list is displayed.
        mRepository.getAgreement("about_us", new DataListCallBack<AgreementBean>() {
            @Override
            public void onSuccess(ListData<AgreementBean> listData) {
                // The content is HTML. HtmlHelp receives it together with the target WebView and
                // the base API URL.
                HtmlHelp.webViewLoadData(listData.getList().get(0).getContent(), mWebView, ApiConfig.getBaseApiUrl());
            }

            // On failure only a toast with the server message appears, and nothing is loaded into
            // the WebView.
            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), AboutUsActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    /**
     * Releases the repository created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRepository.onDestroy();
    }
}
