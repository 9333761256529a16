/*
 * Shows the registration agreement by fetching agreement entries under the key "register_protocol"
 * and rendering the first entry's HTML content in a WebView. onCreate binds the about-us layout,
 * creates the repository and sets up the header. loadData then shows the loading view, and the
 * request's onComplete hides it again. The repository is released in onDestroy.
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
import cn.evmerix.data.data.bean.agreement.AgreementBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.agreement.AgreementRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.base.util.HtmlHelp;

public class RegisterNoteActivity extends BaseHeadActivity {

    @BindView(R.id.web_view)
    WebView mWebView;

    private AgreementRepository mRepository;


    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterNoteActivity.class);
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
        getBaseHeadView().showTitle("用户协议");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterNoteActivity.this.finish();
            }
        });
    }

    private void loadData() {
        getBaseLoadingView().showLoading();
        // The key selects which agreement the repository fetches, and only element 0 of the
        // returned list is rendered.
        mRepository.getAgreement("register_protocol", new DataListCallBack<AgreementBean>() {
            @Override
            public void onSuccess(ListData<AgreementBean> data) {
                // Passes element 0's content to HtmlHelp together with the WebView and the base
                // API URL.
                HtmlHelp.webViewLoadData(data.getList().get(0).getContent(), mWebView, ApiConfig.getBaseApiUrl());
            }

            @Override
            public void onError(ApiErrorBean response) {

            }

            @Override
            public void onComplete() {
                // Hiding here rather than in onSuccess means the loading view also goes away after
                // a failed request, since onError does nothing.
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
