/*
 * Runs the daily sign-in screen. It shows today's date, the current sign-in streak, a calendar
 * marking the days the user signed in, and an HTML rules page fetched as an agreement. Three
 * independent repository requests fill these parts. Tapping the sign-in button calls sign, and on
 * success all three requests run again, so the streak, the calendar and the button reflect the new
 * sign-in. The button is disabled whenever the fetched list holds a record dated today.
 */
package cn.evmerix.nuojiali.ui.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.DateUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.agreement.AgreementBean;
import cn.evmerix.data.data.bean.index.SignInBean;
import cn.evmerix.data.data.bean.index.SignInReBean;
import cn.evmerix.data.data.bean.index.SignMessageBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.agreement.AgreementRepository;
import cn.evmerix.data.data.provider.index.IndexRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.base.util.HtmlHelp;
import cn.evmerix.nuojiali.view.GridCalendarView.GridCalendarView;
import cn.evmerix.nuojiali.view.GridCalendarView.ICalendarBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RegisterGiftActivity extends BaseHeadActivity {

    @BindView(R.id.calendar_view)
    GridCalendarView mCalendarView;
    @BindView(R.id.tv_register_count)
    TextView mTvRegisterCount;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_register)
    TextView mTvRegister;

    private Unbinder unbinder;
    private IndexRepository mRepository;
    private AgreementRepository mAgreementRepository;

    /**
     * Holds the calendar days the user signed in on; each sign-in list reply rebuilds it and hands
     * it to the calendar view.
     */
    private List<ICalendarBean> mSignTimeList = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterGiftActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_gift);
        unbinder = ButterKnife.bind(this);
        mRepository = new IndexRepository();
        mAgreementRepository=new AgreementRepository();
        // The loading indicator is shown before any request starts; the onComplete handlers of the
        // sign-in list and rules requests hide it.
        getBaseLoadingView().showLoading();
        init();
        loadData();

    }

    private void init() {
        getBaseHeadView().showTitle("签到有礼");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Today's date is set once here; unlike the streak, loadData does not refresh it.
        mTvDate.setText(DateUtils.formatMyDate(System.currentTimeMillis()));

    }

    private void loadData() {

        //获取连续签到天数

        mRepository.getSignUserMessage(new DataCallBack<SignMessageBean>() {
            @Override
            public void onSuccess(SignMessageBean data) {
                if (data != null) {
                    // getLastDay() is the whole date, "yyyy-MM-dd" as formatDate gives it.
                    String lastDay = data.getLastDay();
                    Calendar yesterday = Calendar.getInstance();
                    yesterday.add(Calendar.DAY_OF_MONTH, -1);

                    // The streak shows only when the last sign-in was today or yesterday, across
                    // a month's or year's end too. Otherwise it is displayed as 0.
                    if (lastDay.equals(DateUtils.formatDate(System.currentTimeMillis())) || lastDay.equals(DateUtils.formatDate(yesterday.getTimeInMillis()))) {
                        // currentCount is shown as the server gives it; the date check above only
                        // decides between it and 0.
                        mTvRegisterCount.setText(String.format("连续签到%s天", data.getCurrentCount()));
                    } else {
                        mTvRegisterCount.setText("连续签到0天");
                    }
                } else {
                    // A null reply is treated like a broken streak.
                    mTvRegisterCount.setText("连续签到0天");
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                // Errors only show a toast; the streak text keeps whatever it showed before.
                ToastHelper.ShowToast(response.getInfo(),RegisterGiftActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });

        //获取用户签到时间集合
        mRepository.getSigninList(0, Integer.MAX_VALUE, new DataListCallBack<SignInBean>() {
            @Override
            public void onSuccess(ListData<SignInBean> data) {
                // A reload after signing in lists every date again.
                mSignTimeList.clear();
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    for (SignInBean signInBean : data.getList()) {
                        //判断是已签到，更改按钮状态
                        if (DateUtils.formatDate(signInBean.getCreateTime()).equals(DateUtils.formatDate(System.currentTimeMillis()))) {
                            // Records are matched by formatted calendar day, so any record from
                            // today disables the button, whatever its time of day.
                            alreadyRegister();
                        }
                        // formatDate gives yyyy-MM-dd, so removing the dashes leaves an
                        // eight-digit yyyyMMdd string that is cut at fixed positions below.
                        String time = DateUtils.formatDate(signInBean.getCreateTime()).replace("-", "");
                        int year = Integer.parseInt(time.substring(0, 4));
                        int month = Integer.parseInt(time.substring(4, 6));
                        // Integer.parseInt drops leading zeros, so a month text of 03 becomes 3;
                        // the day is everything after position 6.
                        int day = Integer.parseInt(time.substring(6, time.length()));
                        mSignTimeList.add(new ICalendarBean(year, month, day));
                        // The calendar view receives the list after each added day, so it ends up
                        // with every parsed date.
                        initCalendar();
                    }
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(),RegisterGiftActivity.this);
            }

            @Override
            public void onComplete() {
                // This is one of the two places that hide the loading indicator; the rules
                // request's onComplete is the other.
                getBaseLoadingView().hideLoading();
            }
        });

        //签到规则
        getBaseLoadingView().showLoading();
        mAgreementRepository.getAgreement("signin_rule", new DataListCallBack<AgreementBean>() {
            @Override
            public void onSuccess(ListData<AgreementBean> data) {
                // Only the first agreement entry is rendered, so the reply is expected to hold at
                // least one.
                HtmlHelp.webViewLoadData(data.getList().get(0).getContent(),mWebView, ApiConfig.getBaseApiUrl());
            }

            @Override
            public void onError(ApiErrorBean response) {
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });

    }

    private void alreadyRegister() {
        // Disabling the view stops further taps from calling sign again for today.
        mTvRegister.setEnabled(false);
        mTvRegister.setTextColor(Color.parseColor("#949494"));
        mTvRegister.setBackground(getResources().getDrawable(R.drawable.bg_yellow_selected_shape));
        mTvRegister.setText("已签到");
    }

    private void initCalendar() {

        mCalendarView.setCalendarList(mSignTimeList);

    }

    @OnClick(R.id.tv_register)
    public void onViewClicked() {


        mRepository.sign(new DataCallBack<SignInReBean>() {
            @Override
            public void onSuccess(SignInReBean data) {
                // The reload rebuilds the streak, the calendar and the button state from the
                // server instead of patching them locally.
                loadData();
            }

            @Override
            public void onError(ApiErrorBean response) {
				// On failure nothing is reloaded and the button keeps its current state.
				ToastHelper.ShowToast(response.getInfo(), RegisterGiftActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        mRepository.onDestroy();
        // Both repositories are released with the screen.
        mAgreementRepository.onDestroy();
    }
}
