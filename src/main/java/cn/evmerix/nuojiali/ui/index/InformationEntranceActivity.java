/*
 * Shows one news item. The list screen passes a serialized NewsBean through the Intent. The header
 * image, title and time come from a fresh repository fetch by that item's id, while the HTML body
 * is rendered from the bean that was passed in. A failed fetch shows a toast and the base class's
 * empty view.
 */
package cn.evmerix.nuojiali.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.HtmlHelp;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.index.NewsBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.index.IndexRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.nuojiali.MyApplication;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.utils.RelativeDateFormatUtils;

public class InformationEntranceActivity extends BaseHeadActivity {

    @BindView(R.id.img_information)
    ImageView mImgInformation;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.web_view)
    WebView mWebView;

    private Unbinder unbinder;
    private IndexRepository mRepository;
    private NewsBean mNewsBean;

    public static void start(Context context, NewsBean newsBean) {
        Intent starter = new Intent(context, InformationEntranceActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the one read back in onCreate, and putSerializable requires NewsBean
        // to be Serializable.
        bundle.putSerializable("NEWS_BEAN", newsBean);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_entrance);
        unbinder = ButterKnife.bind(this);
        mRepository = new IndexRepository();
        // Assumes the activity was opened through start; without extras getExtras() returns null
        // and this line throws.
        mNewsBean = (NewsBean) getIntent().getExtras().getSerializable("NEWS_BEAN");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showTitle("资讯详情");

        // loadData and initWebView both read mNewsBean, which is why it is assigned above before
        // they run.
        init();
        loadData();
        initWebView();

        getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_file, "没有相关数据");
    }

    private void init() {
        ViewGroup.LayoutParams layoutParams = mImgInformation.getLayoutParams();
        layoutParams.width = MyApplication.getScreenWidth();
        // The height keeps a 414:260 ratio to the screen width; with integer arithmetic a
        // 1080-pixel width gives 1080 * 260 / 414 = 678.
        layoutParams.height = layoutParams.width * 260 / 414;
        mImgInformation.setLayoutParams(layoutParams);
    }

    private void loadData() {

        mRepository.getNews(mNewsBean.getId(), new DataCallBack<NewsBean>() {
            @Override
            public void onSuccess(NewsBean data) {
                // A null result leaves the header views as laid out and shows no toast.
                if (data != null) {
                    ImageLoaderHelper.loadLargerImage(InformationEntranceActivity.this, data.getImageFull(), mImgInformation, R.drawable.bg_default_picture_rectangle);
                    mTvTitle.setText(data.getTitle());
                    // The time is formatted from the fetched item's creation time, not from the
                    // passed-in bean's.
                    mTvTime.setText(RelativeDateFormatUtils.format(data.getCreateTime()));
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(),InformationEntranceActivity.this);
                // This is the empty view configured at the end of onCreate with the no-file image
                // and message.
                getBaseEmptyView().showEmptyView();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initWebView() {
        // The body comes from the bean passed in by start, not from the fetched one, and
        // ApiConfig's base API URL is passed along with it.
        HtmlHelp.webViewLoadData(mNewsBean.getContent(),mWebView,ApiConfig.getBaseApiUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        mRepository.onDestroy();
    }
}
