/*
 * Submits an Alipay-only withdrawal in two network steps. On create it fetches the user's info to
 * show the withdrawable balance, and a shared watcher hides the error tips and recolours the enter
 * button as the three fields change. A click on enter validates through checkAll; applyWithdraw
 * then returns an order id that confirmWithdraw submits, with one progress dialog spanning both
 * calls.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.MD5Util;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.distribution.ApplyWithdrawBean;
import cn.evmerix.data.data.bean.distribution.UserInfoBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.MoneyHelper;

/**
 * Description:  提现
 */
public class WithdrawCashActivity extends BaseHeadActivity {

    @BindView(R.id.tv_blance)
    TextView mTvBlance;
    @BindView(R.id.edit_withdraw_money)
    EditText mEditWithdrawMoney;
    @BindView(R.id.tv_money_tips)
    TextView mTvMoneyTips;
    @BindView(R.id.edit_alipay_account)
    EditText mEditAlipayAccount;
    @BindView(R.id.tv_account_tips)
    TextView mTvAccountTips;
    @BindView(R.id.edit_alipay_name)
    EditText mEditAlipayName;
    @BindView(R.id.tv_name_tips)
    TextView mTvNameTips;
    @BindView(R.id.btn_enter)
    Button mBtnEnter;

    private DistributionRepository mDistributionRepository;
    /**
     * Withdrawable balance from the last successful user-info load.
     */
    private double mWithdrawMoney;

    public static void start(Context context) {
        Intent starter = new Intent(context, WithdrawCashActivity.class);
        context.startActivity(starter);
    }

    /**
     * One watcher for all three fields: any edit hides every tip set by checkAll and gives the
     * button the main colour only when all three trimmed fields are non-empty. It changes colour
     * only, not the enabled state.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mTvMoneyTips.setVisibility(View.GONE);
            mTvAccountTips.setVisibility(View.GONE);
            mTvNameTips.setVisibility(View.GONE);
            String money = mEditWithdrawMoney.getText().toString().trim();
            String account = mEditAlipayAccount.getText().toString().trim();
            String name = mEditAlipayName.getText().toString().trim();

            if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(name)) {
                mBtnEnter.setTextColor(getResources().getColor(R.color.main_color_1));
            } else {
                mBtnEnter.setTextColor(getResources().getColor(R.color.black5));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_cash);
        // Fills the @BindView fields; it must follow setContentView and come before init, loadData
        // and initListener, which use those views.
        ButterKnife.bind(this);
        mDistributionRepository = new DistributionRepository();
        init();
        loadData();
        initListener();
    }

    private void loadData() {
        getBaseLoadingView().showLoading();
        // The token is an MD5 of a fixed prefix plus the user id, built the same way as in
        // WithdrawActivity's summit.
        mDistributionRepository.getUserInfo(AccountRepository.getUser().id, MD5Util.md5("YOUR_ACCESS_TOKEN_SALT" + AccountRepository.getUser().id), new DataCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                mWithdrawMoney = data.getWaitApplyPrice();
                // Enables the button once the balance is known; the error path leaves its state as
                // the layout set it.
                mBtnEnter.setEnabled(true);
                mTvBlance.setText(String.format("%s 元", MoneyHelper.format(data.getWaitApplyPrice())));
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), WithdrawCashActivity.this);
            }

            @Override
            public void onComplete() {
                // Hides the loading view shown at the start of loadData.
                getBaseLoadingView().hideLoading();
            }
        });
    }

    private void initListener() {
        mEditWithdrawMoney.addTextChangedListener(textWatcher);
        mEditAlipayAccount.addTextChangedListener(textWatcher);
        mEditAlipayName.addTextChangedListener(textWatcher);
    }

    private void init() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getBaseHeadView().showTitle("提现");
    }


    @OnClick(R.id.btn_enter)
    public void onViewClicked() {
        // The fields are read before validation, but the amount is parsed only after checkAll
        // passes, so an empty amount or a lone "." never reaches Double.parseDouble.
        String withdrawMoney = mEditWithdrawMoney.getText().toString().trim();
        String alipayAccount = mEditAlipayAccount.getText().toString().trim();
        String alipayName = mEditAlipayName.getText().toString().trim();
        boolean allPass = checkAll();
        if (allPass) {
            showProgressDialog();
            mDistributionRepository.applyWithdraw(Double.parseDouble(withdrawMoney), alipayName, alipayAccount, new DataCallBack<ApplyWithdrawBean>() {
                @Override
                public void onSuccess(ApplyWithdrawBean data) {
                    // The progress dialog stays up; confirmWithdraw dismisses it when its own call
                    // completes.
                    confirmWithdraw(data.orderId);
                }

                @Override
                public void onError(ApiErrorBean response) {
                    // The apply step failed, so no confirm call follows and the dialog must be
                    // dismissed here.
                    dismissProgressDialog();
                    ToastHelper.ShowToast(response.getInfo(), WithdrawCashActivity.this);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void confirmWithdraw(String orderId) {
        mDistributionRepository.confirmWithdraw(orderId, new DataCallBack<ApplyWithdrawBean>() {
            @Override
            public void onSuccess(ApplyWithdrawBean data) {
                // Only a confirmed order closes the screen; a confirm error keeps the entered data
                // for another attempt.
                ToastHelper.ShowToast("提现申请已提交，请等待审核", WithdrawCashActivity.this);
                finish();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), WithdrawCashActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Checks amount, then account, then name, and shows the tip for the first empty one only, so
     * at most one tip is visible; a lone "." counts as an empty amount. The shared watcher hides
     * the tip again on the next edit.
     */
    private boolean checkAll() {
        boolean allPass = false;
        String money = mEditWithdrawMoney.getText().toString().trim();
        String account = mEditAlipayAccount.getText().toString().trim();
        String name = mEditAlipayName.getText().toString().trim();
        if (TextUtils.isEmpty(money) || ".".equals(money)) {
            mTvMoneyTips.setText("请输入提现金额");
            if (money.equals("0")) {
                mTvMoneyTips.setVisibility(View.VISIBLE);
                mTvMoneyTips.setText("请输入提现金额");
            } else {
                mTvMoneyTips.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.isEmpty(account)) {
            mTvAccountTips.setText("请输入账号");
            mTvAccountTips.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(name)) {
            mTvNameTips.setText("请输入姓名");
            mTvNameTips.setVisibility(View.VISIBLE);
        } else {
            allPass = true;
        }

        return allPass;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the repository clean up when the activity is destroyed.
        mDistributionRepository.onDestroy();
    }
}
