/*
 * Resets a forgotten password by phone in two steps. sendCode checks the phone format, looks up
 * the account by that number and only then requests an SMS code, keeping both results in
 * mVerifyCodeBean and mUserSimpleBean. toChangePassword validates the three fields and needs both
 * stored results, so a code must have been sent successfully before a reset can be submitted. One
 * shared TextWatcher on all three fields clears every tip and recolours the two buttons on each
 * edit, and onDestroy releases the repository.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.UserSimpleBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.view.smsButton.SmsButtonView;

public class ForgivePasswordActivity extends BaseHeadActivity {

    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.smsButtonView)
    SmsButtonView mSmsButtonView;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.img_show)
    ImageView mImgShow;
    @BindView(R.id.img_dont_show)
    ImageView mImgDontShow;
    @BindView(R.id.btn_change_password)
    Button mBtnChangePassword;

    /**
     * These two flags are only initialised here and are not read anywhere in this class.
     */
    private boolean isCompletePhone = false;
    private boolean isCompleteCode = false;

    private UserRepository mUserRepository;

    /**
     * Set together with mUserSimpleBean only when both network lookups in sendCode return non-null
     * data; toChangePassword does nothing while either is still null.
     */
    private VerifyCodeBean mVerifyCodeBean;
    private UserSimpleBean mUserSimpleBean;
    @BindView(R.id.tv_phone_tips)
    TextView mTvPhoneTips;
    @BindView(R.id.tv_password_tips)
    TextView mTvPasswordTips;
    @BindView(R.id.tv_code_tips)
    TextView mTvCodeTips;

    /**
     * Starts the screen with no extras, so every reset begins with empty fields and no stored
     * code.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ForgivePasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgive_password);
        ButterKnife.bind(this);

        // init sets up the header, and initView creates mUserRepository before any click or
        // network call can use it.
        init();
        initView();
        initListener();
    }

    private void init() {
        getBaseHeadView().showTitle("忘记密码");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mUserRepository = new UserRepository();
    }

    private void initListener() {
        // The same watcher instance is attached to all three fields, so typing in any one of them
        // clears the tips of all three.
        mEditCode.addTextChangedListener(textWatcher);
        mEditPassword.addTextChangedListener(textWatcher);
        mEditPhone.addTextChangedListener(textWatcher);
    }


    @OnClick({R.id.smsButtonView, R.id.img_show, R.id.img_dont_show, R.id.btn_change_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.smsButtonView:
                sendCode(mEditPhone.getText().toString().trim());
                break;
            case R.id.img_show:
                showPassword(true);
                break;
            case R.id.img_dont_show:
                showPassword(false);
                break;
            case R.id.btn_change_password:
                toChangePassword();
                break;
        }
    }

    /**
     * The verification-code request is nested inside the success callback of the phone lookup, so
     * a code is requested only after the lookup reports success; phone is captured by both
     * callbacks.
     */
    private void sendCode(String phone) {
        if (!RegexUtils.checkMobile(phone)) {
            mTvPhoneTips.setText("请输入正确的手机号码");
            return;
        }

        showProgressDialog("发送中");
        mUserRepository.getSimpleUserByPhone(phone, new DataCallBack<UserSimpleBean>() {
            @Override
            public void onSuccess(final UserSimpleBean simpleBean) {

                mUserRepository.sendVerifyCodePostBean(phone, new DataCallBack<VerifyCodeBean>() {
                    @Override
                    public void onSuccess(VerifyCodeBean data) {
                        // The countdown starts on any success reply, even when one of the returned
                        // beans is null and nothing is stored.
                        mSmsButtonView.startCountTime();

                        if (simpleBean != null && data != null) {
                            mVerifyCodeBean = data;
                            mUserSimpleBean = simpleBean;
                            ToastHelper.ShowToast("发送成功", ForgivePasswordActivity.this);
                        }

                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        ToastHelper.ShowToast(response.getInfo(), ForgivePasswordActivity.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), ForgivePasswordActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }


    /**
     * Checks run in a fixed order and return at the first failure, so only one tip is shown at a
     * time: phone, then code, then password, then the stored lookup results.
     */
    private void toChangePassword() {
        String phone = mEditPhone.getText().toString().trim();
        String password = mEditPassword.getText().toString().trim();
        String code = mEditCode.getText().toString().trim();
        if (!RegexUtils.checkMobile(phone)) {
            mTvPhoneTips.setText("请输入正确的手机号码");
            return;
        }

        // The code must be exactly 6 characters after trimming: "12345" and "1234567" are both
        // rejected.
        if (code.length() != 6) {
            mTvCodeTips.setText("请输入正确的验证码");
            return;
        }

        // A password is rejected if it matches the mobile-number pattern or is shorter than 6
        // characters after trimming; for example, "ab12" fails on length.
        if (RegexUtils.checkMobile(password) || password.length() < 6 || TextUtils.isEmpty(password)) {
            mTvPasswordTips.setText("密码格式或者长度不正确");
            return;
        }

        // This returns without a tip or toast when no code has been sent successfully.
        if (mVerifyCodeBean == null || mUserSimpleBean == null) {
            return;
        }

        showProgressDialog("找回中..");
        // The reset uses the account id stored by sendCode, not the phone currently typed,
        // together with the typed code and the stored code response.
        mUserRepository.resetPassword(mUserSimpleBean.id, password, code, mVerifyCodeBean, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                // On success the login screen is opened, and this screen closes itself.
                LoginActivity.start(ForgivePasswordActivity.this);
                ToastHelper.ShowToast("找回成功", ForgivePasswordActivity.this);
                finish();
            }

            @Override
            public void onError(ApiErrorBean response) {
                // Server errors are shown in the phone tip instead of a toast.
                mTvPhoneTips.setText(response.getInfo());
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * true shows mImgDontShow and masks the text with PasswordTransformationMethod; false shows
     * mImgShow and displays the plain text with HideReturnsTransformationMethod.
     */
    private void showPassword(boolean isShow) {
        if (isShow == true) {
            mImgShow.setVisibility(View.GONE);
            mImgDontShow.setVisibility(View.VISIBLE);
            mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mImgShow.setVisibility(View.VISIBLE);
            mImgDontShow.setVisibility(View.GONE);
            mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    private void clearAlltips() {
        mTvPhoneTips.setText("");
        mTvPasswordTips.setText("");
        mTvCodeTips.setText("");
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            clearAlltips();
            String phone = mEditPhone.getText().toString().trim();
            String password = mEditPassword.getText().toString().trim();
            String code = mEditCode.getText().toString().trim();

            // Both buttons turn grey only when all three fields are empty; a single character in
            // any field turns both white. Only the text colour changes, so the buttons stay
            // clickable.
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(password) && TextUtils.isEmpty(code)) {
                mSmsButtonView.setTextColor(getResources().getColor(R.color.black4));
                mBtnChangePassword.setTextColor(getResources().getColor(R.color.black4));
            } else {
                mSmsButtonView.setTextColor(getResources().getColor(R.color.white));
                mBtnChangePassword.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the repository created in initView when the activity is destroyed.
        mUserRepository.onDestroy();
    }
}
