/*
 * Lets the user move commission out of the account, either to their own balance or to a friend's
 * mobile number, after a six-digit pay password is entered. The caller's user info arrives as JSON
 * in the intent, and its withdrawable amount sets the upper limit. While the user types or picks a
 * way, checkCanConfirm(false) only dims or brightens the confirm button. A click runs
 * checkCanConfirm(true), which shows toasts and writes the type and friend mobile into the shared
 * request bean. The password dialog then adds the password, and transfer adds id, amount and token
 * before posting, closing the screen on success.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.MD5Util;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.distribution.UserInfoBean;
import cn.evmerix.data.data.bean.distribution.postBean.AddTransferCommission;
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

public class TransferCashActivity extends BaseHeadActivity {
    private TextView edMoney;
    private TextView tvCanWithdrawMoney;
    private Spinner spinnerWay;
    private Button btnConfirm;
    private EditText edPhone;
    private RelativeLayout rlPhone;

    private DistributionRepository mDistributionRepository = new DistributionRepository();

    /**
     * Filled once in initData from the passed user info; checkCanConfirm rejects any amount above
     * it.
     */
    private double mCanWithdraw = 0;//可提现金

    private static final String BALANCE = "1";//余额

    private static final String FRIEND = "2";//朋友

    /**
     * Starts as BALANCE to match spinner position 0; the spinner callback switches it and
     * checkCanConfirm branches on it.
     */
    private String type = BALANCE;

    /**
     * Request body built in steps: checkCanConfirm sets the transfer type and friend mobile, the
     * dialog's confirm sets the password, and transfer sets id, money and token. It is never
     * recreated, so fields from an earlier check stay set.
     */
    AddTransferCommission bean = new AddTransferCommission();
    private UserInfoBean userInfoBean = null;

    /**
     * The user info travels as a JSON string under the key "bean", which onCreate parses back with
     * Gson; both sides must use the same key.
     */
    public static void start(Context context, UserInfoBean bean) {
        Intent starter = new Intent(context, TransferCashActivity.class);
        starter.putExtra("bean", new Gson().toJson(bean));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_cash);
        userInfoBean = new Gson().fromJson(getIntent().getStringExtra("bean"), UserInfoBean.class);
        // initView must run first because the spinner, data and listener setup all read the view
        // fields it assigns.
        initHead();
        initView();
        initSpinner();
        initData();
        initListener();
    }

    private void initHead() {
        getBaseHeadView().showTitle("转出");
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
        spinnerWay = (Spinner) findViewById(R.id.spinnerWay);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        edPhone = (EditText) findViewById(R.id.edPhone);
        rlPhone = (RelativeLayout) findViewById(R.id.rlPhone);
    }

    private void initData() {
        SpannableString ss = new SpannableString("请输入提现金额(最低100元起提)"); //定义hint的值
        // Positions 7 to 17 cover "(最低100元起提)" in the 17-character hint, so only that part is
        // drawn at the font_medium size.
        ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_medium)), 7, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        edMoney.setHint(ss);
        mCanWithdraw = userInfoBean.getWaitApplyPrice();
        tvCanWithdrawMoney.setText(String.format("可提现金额 %s元", MoneyHelper.format(mCanWithdraw)));
    }

    private void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toasts are wanted only here; the text watchers and the spinner pass false, so
                // typing never raises toasts.
                if (checkCanConfirm(true))
                    showDialog();
            }
        });
        // One watcher class serves both fields, so every edit to either recomputes the button
        // state.
        edPhone.addTextChangedListener(new EdWatcher());
        edMoney.addTextChangedListener(new EdWatcher());
    }

    /**
     * Builds and shows the pay-password dialog; its confirm is what starts the network transfer,
     * and the dialog stays open until success or close.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        View dialogView = View.inflate(this, R.layout.dialog_password_tip, null);
        dialog.setView(dialogView);
        final PasswordEditText password = (PasswordEditText) dialogView.findViewById(R.id.edPasswrod);
        ImageView cancel = (ImageView) dialogView.findViewById(R.id.ivClose);
        final TextView hint = (TextView) dialogView.findViewById(R.id.hint);
        final TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);

        TextView forget = (TextView) dialogView.findViewById(R.id.forgetPassword);

        // Visible at first because the password field starts empty; the watcher below hides it
        // once anything is typed.
        hint.setVisibility(View.VISIBLE);

        password.requestFocus();
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //不处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //不处理
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = password.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    hint.setVisibility(View.VISIBLE);
                } else {
                    hint.setVisibility(View.GONE);
                }
                // Full alpha only at exactly six characters; this is visual only, because the
                // confirm handler checks the length again itself.
                if (!TextUtils.isEmpty(content) && content.length() == 6) {
                    confirm.setAlpha(1.0f);
                } else {
                    confirm.setAlpha(0.5f);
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
                // Opens the pay-password screen on top while this dialog stays open.
                PayPasswordActivity.start(TransferCashActivity.this, true);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = password.getText().toString();
                if (!TextUtils.isEmpty(content) && content.length() == 6) {
                    // Must be set before transfer, which posts the same bean.
                    bean.setPassword(content);
                    transfer(dialog, password);
                } else {
                    ToastHelper.ShowToast("请输入6位密码", TransferCashActivity.this);
                }
            }
        });

        dialog.show();
        // Forces the keyboard up for the password field once the dialog is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(password, InputMethodManager.SHOW_FORCED);
    }

    private void transfer(final AlertDialog dialog, final PasswordEditText password) {
        // The progress dialog is closed in onComplete, which follows both success and error.
        showProgressDialog();
        bean.setId(AccountRepository.getUser().id);
        // Parses the amount text again; checkCanConfirm has already required it to be numeric, at
        // least 100 and not above mCanWithdraw.
        bean.setTransferMoney(Double.valueOf(edMoney.getText().toString()));
        // The token is an MD5 of a fixed prefix joined with the user id, the same form
        // TransferRecordActivity sends.
        bean.setAccessToken(MD5Util.md5("ACCESS_TOKEN_SALT_PLACEHOLDER" + AccountRepository.getUser().id));
        mDistributionRepository.postUsertransfer(bean, new DataCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                dialog.dismiss();
                // Lets other screens that subscribe to WithdrawEvent refresh their amounts before
                // this one closes.
                EventBus.getDefault().post(new WithdrawEvent());
                finish();
                ToastHelper.ShowToast("转出成功", TransferCashActivity.this);
            }

            @Override
            public void onError(ApiErrorBean response) {
                // Only the password is cleared and the dialog stays open, so the user can retype
                // and confirm again.
                password.setText("");
                ToastHelper.ShowToast(response.getInfo(), TransferCashActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    private void initSpinner() {
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.transfer_way, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinnerWay.setAdapter(adapter);
        spinnerWay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the transfer_way array: 0 is balance and hides the
                // phone row, 1 is friend and shows it.
                switch (position) {
                    case 0:
                        type = BALANCE;
                        rlPhone.setVisibility(View.GONE);
                        if (checkCanConfirm(false))
                            showCanSummitStatus(true);
                        else
                            showCanSummitStatus(false);
                        break;
                    case 1:
                        type = FRIEND;
                        rlPhone.setVisibility(View.VISIBLE);
                        if (checkCanConfirm(false))
                            showCanSummitStatus(true);
                        else
                            showCanSummitStatus(false);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Checks run in order and the first failure wins: empty text or a lone "." (which
     * Double.parseDouble would reject), then below 100, then above mCanWithdraw, then the friend
     * mobile. For example, "50" fails the minimum, and "150" with 120 withdrawable fails the
     * limit. Returns true only on success, after writing the transfer type, and for friend also
     * the mobile, into bean.
     */
    private boolean checkCanConfirm(boolean isShowToast) {
        if (TextUtils.isEmpty(edMoney.getText()) || ".".contentEquals(edMoney.getText())) {
            if (isShowToast)
                ToastHelper.ShowToast("输入金额不能为空", this);
        } else if (Double.parseDouble(String.valueOf(edMoney.getText())) < 100) {
            if (isShowToast)
                ToastHelper.ShowToast("单笔提现最低金额为100元", this);
        } else if (mCanWithdraw < Double.parseDouble(String.valueOf(edMoney.getText()))) {
            if (isShowToast)
                ToastHelper.ShowToast("输入金额超出可提现金额", this);
        } else {
            switch (type) {
                case BALANCE:
                    bean.setTransferType(type);
                    return true;
                case FRIEND:
                    String content = edPhone.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        if (isShowToast)
                            ToastHelper.ShowToast("请输入完整申请资料", this);
                    } else if (content.length() < 11) {
                        if (isShowToast)
                            ToastHelper.ShowToast("请输入完整申请资料", this);
                    } else {
                        bean.setTransferType(type);
                        bean.setFriendMobile(content);
                        return true;
                    }
                    // Reached only when the friend mobile fails, falling through to return false.
                    break;
            }
        }
        return false;
    }

    private void showCanSummitStatus(boolean canSummit) {
        // Changes only the alpha; the button stays clickable and its handler checks again with
        // toasts.
        btnConfirm.setAlpha(canSummit ? 1f : 0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the repository release whatever it holds for this screen.
        mDistributionRepository.onDestroy();
    }

    /**
     * Shared by both input fields; after each edit it re-runs the silent check and updates the
     * button alpha.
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
            if (checkCanConfirm(false))
                showCanSummitStatus(true);
            else
                showCanSummitStatus(false);
        }
    }

}
