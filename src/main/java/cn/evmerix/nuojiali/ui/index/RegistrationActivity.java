/*
 * Shows one activity for the current user and lets them sign up for it. loadData asks for the
 * first 20 activities for the user's id, displays only the first, and stores its id in ActId. The
 * sign-up button opens a bottom sheet that collects a phone number and a name. A confirmed entry
 * sends the participation request for that id, then reloads the activity and locks the button. The
 * button is also locked on load when the server reports that the user already takes part.
 */
package cn.evmerix.nuojiali.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.DateUtils;
import cn.evmerix.base.util.HtmlHelp;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.index.ActivityBean;
import cn.evmerix.data.data.bean.index.ActivityParticipationBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.index.IndexRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.MyApplication;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.ImageLoaderHelper;
import cn.evmerix.nuojiali.view.RegistrationBottomView;

import java.util.List;

public class RegistrationActivity extends BaseHeadActivity {

    @BindView(R.id.img_activity)
    ImageView mImgActivity;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.member)
    TextView mMember;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.btn_enter)
    Button mBtnEnter;

    private Unbinder unbinder;
    private IndexRepository mRepository;
    /**
     * Holds the id of the displayed activity; it stays 0 until setData runs, and sign-up does
     * nothing while it is 0.
     */
    private int ActId;

    public static void start(Context context) {
        Intent starter = new Intent(context, RegistrationActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        unbinder = ButterKnife.bind(this);
        mRepository = new IndexRepository();
        init();
        loadData();
    }

    private void init() {
        getBaseHeadView().showTitle("活动");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ViewGroup.LayoutParams layoutParams = mImgActivity.getLayoutParams();
        layoutParams.width = MyApplication.getScreenWidth();
        // The image keeps a 414:191 ratio to the screen width; a 1080-pixel width gives 1080 * 191
        // / 414 = 498 after integer division.
        layoutParams.height = (layoutParams.width * 191) / 414;
        mImgActivity.setLayoutParams(layoutParams);
    }

    private void loadData() {
        showProgressDialog();
        // Offset 0 and page length 20; AccountRepository.getUser() supplies the current user's id.
        mRepository.getActivity(0, 20, AccountRepository.getUser().id, new DataListCallBack<ActivityBean>() {
            @Override
            public void onSuccess(ListData<ActivityBean> data) {
                if (data != null) {
                    List<ActivityBean> list = data.getList();
                    if (list != null && !list.isEmpty()) {
                        // An empty or missing list leaves the screen as laid out and ActId at 0.
                        setData(list.get(0));
                    }
                }
            }

            // Errors show nothing to the user.
            @Override
            public void onError(ApiErrorBean response) {

            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    private void setData(ActivityBean activityBean) {
        ActId = activityBean.getId();
        ImageLoaderHelper.load(this, activityBean.getImageFull(), mImgActivity);
        mTvTitle.setText(activityBean.getTitle());
        mTvTime.setText(DateUtils.formatDataTime4CN(activityBean.getStartTime()) + "—" + DateUtils.formatDataTime4CN(activityBean.getEndTime()));
        mTvAddress.setText(activityBean.getLocation());
        // A maxNum of 0 shows only the count, for example (12); otherwise it shows the count and
        // the limit, for example (12/50).
        if (activityBean.getMaxNum() == 0) {
            mMember.setText(String.format("已报名（%s）", String.valueOf(activityBean.getParticipationNum())));
        } else {
            mMember.setText(String.format("已报名（%s）", (activityBean.getParticipationNum()) + "/" + activityBean.getMaxNum()));
        }
        mWebView.loadDataWithBaseURL("", activityBean.getContent(), "text/html", "utf-8", null);
        HtmlHelp.webViewLoadData(activityBean.getContent(), mWebView, ApiConfig.getBaseApiUrl());

        // This locks the button the same way a successful sign-up does below, so an already
        // registered user cannot open the sheet again.
        if (activityBean.isParticipate()) {
            mBtnEnter.setEnabled(false);
            mBtnEnter.setBackgroundColor(getResources().getColor(R.color.match_color_3));
            mBtnEnter.setText("已报名");
            mBtnEnter.setTextColor(getResources().getColor(R.color.black4));
        }
    }

    @OnClick(R.id.btn_enter)
    public void onViewClicked() {
        // This handler is bound to btn_enter through @OnClick and only opens the sheet; the
        // request itself is sent from the sheet's callback.
        openBottomDialog();
    }

    private void openBottomDialog() {
        final BottomSheetDialogFragment bottomSheetDialogFragment = RegistrationBottomView.newInstance();
        // The listener is attached after show, and the cast is needed because the local variable
        // is typed as BottomSheetDialogFragment.
        bottomSheetDialogFragment.show(getSupportFragmentManager(), RegistrationBottomView.class.getSimpleName());
        ((RegistrationBottomView) bottomSheetDialogFragment).setOnEnterClickListener(new RegistrationBottomView.OnEnterClickListener() {
            @Override
            public void onEnterClickListener(String phone, String name) {
                // With no activity loaded, the entry is dropped without any message.
                if (ActId != 0) {
                    showProgressDialog("报名中");
                    // The phone and name come straight from the sheet; the activity id is the one
                    // set by setData.
                    mRepository.takeParkInAct(ActId, phone, name, new DataCallBack<ActivityParticipationBean>() {
                        @Override
                        public void onSuccess(ActivityParticipationBean data) {
                            // A null reply keeps the sheet open and the button unchanged; only the
                            // progress dialog closes.
                            if (data != null) {
                                ToastHelper.ShowToast("报名成功", RegistrationActivity.this);
                                bottomSheetDialogFragment.dismiss();
                                //刷新当前活动数据
                                loadData();
                                // The button is locked right away rather than waiting for the
                                // reload to report isParticipate.
                                mBtnEnter.setEnabled(false);
                                mBtnEnter.setBackgroundColor(getResources().getColor(R.color.match_color_3));
                                mBtnEnter.setText("已报名");
                                mBtnEnter.setTextColor(getResources().getColor(R.color.black4));
                            }
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(ApiErrorBean response) {
                            // The sheet stays open and the button stays enabled, so another entry
                            // can be sent.
                            ToastHelper.ShowToast(response.getInfo(), RegistrationActivity.this);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        mRepository.onDestroy();
    }
}
