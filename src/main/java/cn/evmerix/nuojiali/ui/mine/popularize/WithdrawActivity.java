/*
 * Lets a user request a withdrawal of their available balance to a bank card or to Alipay,
 * protected by a six-character payment password. The caller passes a UserInfoBean as JSON, and its
 * fee rate and available amount drive a live preview of the fee and the net arrival amount as the
 * amount is typed. Every edit and every spinner change re-runs checkCanConfirm quietly to dim or
 * brighten the confirm button, and a click re-runs it with toasts. A passing check fills the
 * shared request bean, the password dialog adds the password, summit posts it, and a result dialog
 * posts WithdrawEvent and closes the screen.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.MD5Util;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.distribution.UserInfoBean;
import cn.evmerix.data.data.bean.distribution.postBean.DistributionWithdrawApplyBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.WithdrawEvent;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.ui.mine.PayPasswordActivity;
import cn.evmerix.nuojiali.view.PasswordEditText;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class WithdrawActivity extends BaseHeadActivity {
    /**
     * Local codes for the selected payout method; checkCanConfirm maps them to the request types
     * "1" (bank card) and "2" (Alipay).
     */
    private static final int BANK_TYPE = 1000;
    private static final int ALI_TYPE = 2000;
    private TextView edMoney;
    private TextView tvCanWithdrawMoney;
    private TextView tvRate;
    private TextView tvArrivalMoney;
    private Spinner spinnerWay;
    private LinearLayout llBackCard;
    private LinearLayout llAlipay;
    private EditText edBackCard;
    private EditText edBankName;
    private EditText edCardUser;
    private EditText edAliAccount;
    private EditText edAliName;
    private Button btnConfirm;
    /**
     * Owns the network calls for this screen and is released in onDestroy.
     */
    private DistributionRepository mDistributionRepository = new DistributionRepository();
    private TextView tv1;
    UserInfoBean userInfoBean;

    /**
     * Serialises the bean to JSON under the "bean" extra, which onCreate parses back with Gson, so
     * the screen should be opened through this method with a non-null bean.
     */
    public static void start(Context context, UserInfoBean bean) {
        Intent starter = new Intent(context, WithdrawActivity.class);
        starter.putExtra("bean", new Gson().toJson(bean));
        context.startActivity(starter);
    }


    /**
     * Request body built in stages: checkCanConfirm fills the payout fields, the password dialog
     * adds the password, and summit adds amount, id and token before posting it.
     */
    DistributionWithdrawApplyBean bean = new DistributionWithdrawApplyBean();
    /**
     * Default fee rate; initData overwrites it with the rate from userInfoBean before any fee is
     * computed.
     */
    private double rate = 0.1;
    /**
     * Upper bound for the amount; checkCanConfirm rejects anything above it.
     */
    private double mCanWithdraw = 0;     //可提现金额
    /**
     * Current payout method, driven by the spinner; it starts as bank card to match the layout
     * state that initData sets.
     */
    private int type = BANK_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Parsed before initData, which reads the fee rate and available amount from it.
        userInfoBean = new Gson().fromJson(getIntent().getStringExtra("bean"), UserInfoBean.class);
        // The views are looked up in initView before the remaining steps because every later init
        // step touches them.
        initHead();
        initView();
        initSpinner();
        initData();
        initListener();
    }

    private void initHead() {
        getBaseHeadView().showTitle("提现");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        edMoney = findViewById(R.id.edMoney);
        tvCanWithdrawMoney = (TextView) findViewById(R.id.canWithdrawMoney);
        tvRate = (TextView) findViewById(R.id.tvRate);
        tvArrivalMoney = (TextView) findViewById(R.id.tvArrivalMoney);
        spinnerWay = (Spinner) findViewById(R.id.spinnerWay);
        llBackCard = (LinearLayout) findViewById(R.id.llBackCard);
        llAlipay = (LinearLayout) findViewById(R.id.llAlipay);
        tv1 = (TextView) findViewById(R.id.tv1);
        edBackCard = (EditText) findViewById(R.id.edBackCard);
        edBankName = (EditText) findViewById(R.id.edBankName);
        edCardUser = (EditText) findViewById(R.id.edCardUser);
        edAliAccount = (EditText) findViewById(R.id.edAliAccount);
        edAliName = (EditText) findViewById(R.id.edAliName);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    private void initSpinner() {
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.withdraw_way, android.R.layout.simple_spinner_item);
// Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
// Apply the adapter to the spinner
        spinnerWay.setAdapter(adapter);

        // Position 0 is bank card and position 1 is Alipay, so the order of the withdraw_way array
        // must match; switching re-checks the form because the other method's fields now decide
        // whether the button is active.
        spinnerWay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        type = BANK_TYPE;
                        llBackCard.setVisibility(View.VISIBLE);
                        llAlipay.setVisibility(View.GONE);
                        if (checkCanConfirm(false)) {
                            showCanSummitStatus(true);
                        } else {
                            showCanSummitStatus(false);
                        }

                        break;
                    case 1:
                        type = ALI_TYPE;
                        llBackCard.setVisibility(View.GONE);
                        llAlipay.setVisibility(View.VISIBLE);
                        if (checkCanConfirm(false)) {
                            showCanSummitStatus(true);
                        } else {
                            showCanSummitStatus(false);
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initData() {
        // 金额提示
        SpannableString ss = new SpannableString("请输入提现金额(最低100元起提)");
        // Enlarges the text from index 7 to the end of the 17-character hint, which is the
        // parenthesised minimum note, to the medium font size.
        ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_medium)), 7, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        edMoney.setHint(ss);
        // 手续费率
        rate = userInfoBean.getServiceChargeRate();
        // Rounds the rate to two decimals of a percent: 0.006 gives round(60) / 100.0 = 0.6, shown
        // as 0.6%.
        double percent = Math.round(rate * 10000) / 100.0;
        tv1.setText("提现手续费（费率：" + percent + "%）");
        // 可提现金额
        mCanWithdraw = userInfoBean.getWaitApplyPrice();
        tvCanWithdrawMoney.setText(String.format("可提现金额 %s元", MoneyHelper.format(mCanWithdraw)));
        // 提现方式
        llBackCard.setVisibility(View.VISIBLE);
        llAlipay.setVisibility(View.GONE);
        // 手续费、到账金额
        SpannableString spannableString = new SpannableString("0元");
        // The colour span stops one char before the end, so only the number turns red and the
        // trailing unit char keeps its default colour; the same spannable is set on both the fee
        // and the arrival view.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B23")), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRate.setText(spannableString);
        tvArrivalMoney.setText(spannableString);
    }

    private void initListener() {
        edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parsing is skipped for empty text and for a lone ".", which Double.parseDouble
                // would reject; both cases reset the fee and arrival amount to 0.
                if (s != null && !TextUtils.isEmpty(s) && !".".contentEquals(s)) {
                    double money = Double.parseDouble(s.toString());
                    // The fee is formatted by MoneyHelper and parsed back, so the arrival amount
                    // is the input minus the fee as displayed; for example, 200 at rate 0.006
                    // takes the fee from the formatted 1.2 and shows 200 minus that.
                    double rateMoney = Double.parseDouble(MoneyHelper.format(rate * money));
                    SpannableString spannableString = new SpannableString(MoneyHelper.format(rate * money) + "元");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B23")), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvRate.setText(spannableString);

                    double arrivalMoney = money - rateMoney;
                    SpannableString spannableString1 = new SpannableString(MoneyHelper.format(arrivalMoney) + "元");
                    spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B23")), 0, spannableString1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvArrivalMoney.setText(spannableString1);

                } else {
                    SpannableString spannableString = new SpannableString("0元");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B23")), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvRate.setText(spannableString);
                    tvArrivalMoney.setText(spannableString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation runs after the preview has been updated and only changes the button's
                // look here, with no toasts.
                if (checkCanConfirm(false)) {
                    showCanSummitStatus(true);
                } else {
                    showCanSummitStatus(false);
                }
            }
        });


        // The button is only dimmed, never disabled, so a click re-runs the check with toasts to
        // say what is wrong; only a passing check opens the password dialog.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCanConfirm(true)) {
                    showPasswordDialog();
                }
            }
        });


        // EdWatcher
        edBackCard.addTextChangedListener(new EdWatcher());
        // Each payout field gets its own EdWatcher so that any edit re-evaluates the button.
        edBankName.addTextChangedListener(new EdWatcher());
        edCardUser.addTextChangedListener(new EdWatcher());
        edAliAccount.addTextChangedListener(new EdWatcher());
        edAliName.addTextChangedListener(new EdWatcher());
    }

    /**
     * Changes only opacity, 1.0 when the form passes and 0.3 otherwise; the button stays clickable
     * either way.
     */
    private void showCanSummitStatus(boolean canSummit) {
        btnConfirm.setAlpha(canSummit ? 1.0f : 0.3f);
    }


    /**
     * Checks in order that the amount is present and not a lone ".", that it is at least 100, that
     * it is not above mCanWithdraw, and then the fields of the current method; the first failure
     * ends the check, with a toast only when isShowToast is set. For example, 150 with 120
     * available fails the third step. A pass also writes type, name, bank branch and account into
     * bean, so bean reflects the last passing check.
     */
    private boolean checkCanConfirm(boolean isShowToast) {
        boolean ret = false;
        if (TextUtils.isEmpty(edMoney.getText()) || ".".contentEquals(edMoney.getText())) {
            if (isShowToast) {
                ToastHelper.ShowToast("输入金额不能为空", this);
            }
        } else if (Double.parseDouble(String.valueOf(edMoney.getText())) < 100d) {
            if (isShowToast) {
                ToastHelper.ShowToast("单笔提现最低金额为100元", this);
            }
        } else if (mCanWithdraw < Double.parseDouble(String.valueOf(edMoney.getText()))) {
            if (isShowToast) {
                ToastHelper.ShowToast("输入金额超出可提现金额", this);
            }
        } else {
            switch (type) {
                case BANK_TYPE://银行卡
                    if (TextUtils.isEmpty(edBackCard.getText()) || TextUtils.isEmpty(edBankName.getText()) || TextUtils.isEmpty(edCardUser.getText())) {
                        if (isShowToast) {
                            ToastHelper.ShowToast("请输入完整申请资料", this);
                        }
                    } else {
                        ret = true;
                        bean.setType("1");
                        bean.setName(edCardUser.getText().toString());
                        bean.setBankBranch(edBankName.getText().toString());
                        bean.setAccount(edBackCard.getText().toString());
                    }
                    break;
                case ALI_TYPE://支付宝
                    if (TextUtils.isEmpty(edAliAccount.getText()) || TextUtils.isEmpty(edAliName.getText())) {
                        if (isShowToast) {
                            ToastHelper.ShowToast("请输入完整申请资料", this);
                        }
                    } else {
                        ret = true;
                        bean.setType("2");
                        bean.setName(edAliName.getText().toString());
                        // Clears a bank branch left by an earlier bank-card check, since the same
                        // bean is reused across method switches.
                        bean.setBankBranch(null);
                        bean.setAccount(edAliAccount.getText().toString());
                    }
                    break;
            }
        }
        return ret;
    }


    /**
     * Shared watcher type for the five payout fields; after any change it re-checks the form and
     * updates the button.
     */
    class EdWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (checkCanConfirm(false)) {
                showCanSummitStatus(true);
            } else {
                showCanSummitStatus(false);
            }
        }
    }


    /**
     * The amount is read again from the field at submit time, and the user id and an MD5 of a
     * fixed prefix plus that id are added just before posting.
     */
    private void summit(AlertDialog dialog, PasswordEditText password, TextView confirm) {
        bean.setApplyPrice(Double.parseDouble(String.valueOf(edMoney.getText())));
        bean.setId(AccountRepository.getUser().id);
        bean.setAccessToken(MD5Util.md5("YOUR_ACCESS_TOKEN_SALT" + AccountRepository.getUser().id));
        mDistributionRepository.postBalance(bean, new DataCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Success closes the password dialog and shows the result dialog, which is what
                // finally leaves the screen.
                dialog.dismiss();
                showResultDialog();
            }

            @Override
            public void onError(ApiErrorBean response) {
                // Failure re-enables confirm, which was disabled to block duplicate posts, and
                // clears the password for another try while the dialog stays open.
                confirm.setEnabled(true);
                password.setText("");
                ToastHelper.ShowToast(response.getInfo(), WithdrawActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the payment-password dialog; its hint shows only while the field is empty, and
     * confirm stays dimmed until exactly six characters are typed.
     */
    private void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View dialogView = View.inflate(this, R.layout.dialog_password_tip, null);
        dialog.setView(dialogView);
        PasswordEditText password = (PasswordEditText) dialogView.findViewById(R.id.edPasswrod);
        ImageView cancel = (ImageView) dialogView.findViewById(R.id.ivClose);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        TextView forget = (TextView) dialogView.findViewById(R.id.forgetPassword);
        TextView hint = (TextView) dialogView.findViewById(R.id.hint);
        hint.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(password, InputMethodManager.SHOW_FORCED);
        }
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = password.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    hint.setVisibility(View.VISIBLE);
                } else {
                    hint.setVisibility(View.GONE);
                }
                // 可点击状态
                if (TextUtils.isEmpty(content) || content.length() != 6) {
                    confirm.setAlpha(0.5f);
                } else {
                    confirm.setAlpha(1f);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pay-password screen on top of this one; the dialog is not dismissed.
                PayPasswordActivity.start(WithdrawActivity.this, true);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = password.getText().toString();
                // The length is checked again here because the dimmed confirm still receives
                // clicks.
                if (TextUtils.isEmpty(content) || content.length() != 6) {
                    ToastHelper.ShowToast("请输入6位密码", WithdrawActivity.this);
                } else {
                    bean.setPassword(content);
                    // Disabled before the request so that repeated taps cannot post twice; summit
                    // re-enables it on error.
                    confirm.setEnabled(false);
                    summit(dialog, password, confirm);
                }
            }
        });
        dialog.show();
    }


    private void showResultDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View dialogView = View.inflate(this, R.layout.dialog_result, null);
        dialog.setView(dialogView);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts WithdrawEvent to subscribers on the default EventBus, then closes this
                // screen.
                EventBus.getDefault().post(new WithdrawEvent());
                finish();
            }
        });
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the repository clean up when the activity is destroyed.
        mDistributionRepository.onDestroy();
    }


}
