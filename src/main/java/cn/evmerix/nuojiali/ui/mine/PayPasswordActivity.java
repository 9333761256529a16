/*
 * Lets the signed-in user set or change a six-digit payment password after confirming a
 * verification code sent to their phone. onCreate reads the isSet flag, creates the repositories
 * and wires the views. Every edit to the code or either password field re-runs check(false) to dim
 * or brighten the confirm button, and a tap runs check(true) to show the first failing rule before
 * anything is submitted. A successful sendCode stores the returned VerifyCodeBean, which check
 * requires and setPayPassword sends along with the typed values. On success an
 * EditPayPassWordEvent is posted on the EventBus, and this activity's own subscriber receives it
 * and closes the screen.
 */
package cn.evmerix.nuojiali.ui.mine;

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

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.MD5Util;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.EditPayPassWordEvent;
import cn.evmerix.view.smsButton.SmsButtonView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayPasswordActivity extends BaseHeadActivity {
    /**
     * Set by the caller through start. True shows the screen as a change form ("修改交易密码") and false
     * as a first-time setup ("设置交易密码"); the flag switches both the title and the success toast.
     */
    boolean isSet = false;

    private SmsButtonView smsBtn;
    private TextView tvPhone;
    private EditText tvCode;
    private TextView tvPayPassword;
    private TextView tvPayPasswordConfirm;
    private TextView tvTips;
    private Button btnConfirm;

    /**
     * Null until a code send succeeds. check refuses every submission while it is null, and
     * setPayPassword forwards it to the server call.
     */
    private VerifyCodeBean mVerifyCodeBean;
    private DistributionRepository mDistributionRepository;
    private UserRepository mUserRepository;

    /**
     * The flag travels as the "isSet" extra, which onCreate reads back with false as the default.
     */
    public static void start(Context context, boolean isSet) {
        Intent starter = new Intent(context, PayPasswordActivity.class);
        starter.putExtra("isSet", isSet);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        // Paired with unregister in onDestroy. It lets the activity receive its own
        // EditPayPassWordEvent and finish.
        EventBus.getDefault().register(this);
        isSet = getIntent().getBooleanExtra("isSet", false);
        mDistributionRepository = new DistributionRepository();
        mUserRepository = new UserRepository();
        // initHead reads isSet and initData needs the views that initView finds, so the flag must
        // be read first and this order kept.
        initHead();
        initView();
        initData();
    }

    private void initHead() {
        if (isSet) {
            getBaseHeadView().showTitle("修改交易密码");
        } else {
            getBaseHeadView().showTitle("设置交易密码");
        }
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        smsBtn = findViewById(R.id.smsButtonView);
        tvPhone = findViewById(R.id.tvPhone);
        tvCode = findViewById(R.id.code);
        tvPayPassword = findViewById(R.id.passWord);
        tvPayPasswordConfirm = findViewById(R.id.passWordConfirm);
        tvTips = findViewById(R.id.tip);
        btnConfirm = findViewById(R.id.btn_login);
    }

    private void initData() {
        tvPhone.setText(AccountRepository.getUserPhone());
        smsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone number is read again from AccountRepository when the button is
                // clicked, not taken from the displayed text.
                sendCode(AccountRepository.getUserPhone());
            }
        });
        tvCode.addTextChangedListener(textWatcher);
        tvPayPassword.addTextChangedListener(textWatcher);
        tvPayPasswordConfirm.addTextChangedListener(textWatcher);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check(true) writes the first failing rule into the tip view, and only a fully
                // valid form reaches the network call.
                if (check(true)) {
                    setPayPassword();
                }
            }
        });
    }

    /**
     * Shared by the code field and both password fields, so any edit silently re-evaluates the
     * whole form.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (check(false)) {
                btnShowColor(true);
            } else {
                btnShowColor(false);
            }
        }
    };

    /**
     * Only the look changes: a half-transparent button still accepts clicks, and the click
     * listener relies on check(true) to block invalid input.
     */
    private void btnShowColor(boolean canClick) {
        if (canClick) {
            btnConfirm.setAlpha(1f);
        } else {
            btnConfirm.setAlpha(0.5f);
        }
    }

    /**
     * Rules are tested in a fixed order and only the first failure is reported. A code must have
     * been requested, the code must be six characters after trimming, both passwords must be
     * non-empty, each must be six characters after trimming, and the two must match exactly. For
     * example, "123456" and "123457" pass every length rule and fail only on the mismatch. With
     * isShowTips false nothing is shown, which lets the text watcher reuse the same rules; once a
     * tip is shown, nothing here hides it again.
     */
    private boolean check(boolean isShowTips) {
        boolean result = false;
        String password = tvPayPassword.getText().toString();
        String passwordConfirm = tvPayPasswordConfirm.getText().toString();
        String code = tvCode.getText().toString();

        if (null == mVerifyCodeBean) {
            if (isShowTips) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("请先获取验证码");
            }
        } else if (TextUtils.isEmpty(code) || code.trim().length() != 6) {
            if (isShowTips) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("请填写6位验证码");
            }
        } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)) {
            if (isShowTips) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("请输入6位的密码,并再次确认");
            }
        } else if (password.trim().length() != 6 || passwordConfirm.trim().length() != 6) {
            if (isShowTips) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("请输入6位的密码");
            }
        } else {
            if (!TextUtils.equals(password, passwordConfirm)) {
                if (isShowTips) {
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText("密码不一致，请重新输入");
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both repositories are created in onCreate and released here, alongside the EventBus
        // unregistration.
        mDistributionRepository.onDestroy();
        mUserRepository.onDestroy();
    }

    //设置支付密码
    private void setPayPassword() {
        // The progress dialog is closed in the callback's onComplete.
        showProgressDialog();

        String password = tvPayPassword.getText().toString();
        String passwordConfirm = tvPayPasswordConfirm.getText().toString();
        String code = tvCode.getText().toString();

        // The user id is sent both as-is and as an MD5 of a fixed prefix joined with the id. The
        // typed passwords, the typed code and the stored VerifyCodeBean are sent as well.
        mDistributionRepository.setPayPassword(AccountRepository.getUser().id,
                MD5Util.md5("YOUR_SIGN_SALT" + AccountRepository.getUser().id),
                password,
                passwordConfirm,
                code,
                mVerifyCodeBean,
                new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (isSet) {
                            ToastHelper.ShowToast("密码修改成功", PayPasswordActivity.this);
                        } else {
                            ToastHelper.ShowToast("密码设置成功", PayPasswordActivity.this);
                        }

                        // The screen is closed through this event rather than a direct finish;
                        // this activity's onEvent receives it and finishes.
                        EventBus.getDefault().post(new EditPayPassWordEvent());
                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        ToastHelper.ShowToast(response.getInfo(), PayPasswordActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
    }

    //发送验证码
    private void sendCode(String phone) {
        showProgressDialog("发送中");
        mUserRepository.sendVerifyCodePostBean(phone, new DataCallBack<VerifyCodeBean>() {
            @Override
            public void onSuccess(VerifyCodeBean data) {
                mVerifyCodeBean = data;
                // The SMS button starts its countdown only after the server accepts the send.
                smsBtn.startCountTime();
                // Fields typed before the code arrived could not brighten the button, because
                // check failed on the missing bean. Re-checking here brightens it if the rest of
                // the form is already valid.
                if (check(false)) {
                    btnShowColor(true);
                }
                ToastHelper.ShowToast("发送成功", PayPasswordActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), PayPasswordActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Runs on the main thread after the password call succeeds, closing the screen once the
     * success toast has been shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditPayPassWordEvent event) {
        finish();
    }
}
