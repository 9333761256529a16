/*
 * Logs the user in with phone and password. toLogin validates both fields, then calls loginByPhone
 * with the token repository. On success it saves the phone, posts a LoginEvent on the default
 * EventBus and closes. The activity is registered with EventBus from onCreate until onDestroy, so
 * a RegisterSuccessEven posted while it exists also closes it. The header's right button opens
 * registration, and "forgot password" swaps this screen for ForgivePasswordActivity.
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
import cn.evmerix.data.data.bean.token.AccessTokenBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.LoginEvent;
import cn.evmerix.nuojiali.event.RegisterSuccessEven;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseHeadActivity {


    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.img_show)
    ImageView mImgShow;
    @BindView(R.id.img_dont_show)
    ImageView mImgDontShow;
    @BindView(R.id.tv_forgot_password)
    TextView mTvForgotPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    private TokenRepository mTokenRepository;
    private UserRepository mUserRepository;
    @BindView(R.id.tv_phone_tips)
    TextView mTvPhoneTips;
    @BindView(R.id.tv_password_tips)
    TextView mTvPasswordTips;

    /**
     * Declared here but not used anywhere in this class.
     */
    private static final int REQUEST_REGISTER = 657;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        init();
        initView();
        initListener();
        // Registration must happen before any RegisterSuccessEven is posted for onMessage to
        // receive it; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void init() {
        getBaseHeadView().showTitle("登录");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registration opens on top of this screen without closing it; onMessage closes this
        // screen once registration succeeds.
        getBaseHeadView().showHeadRightButton("注册", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.start(LoginActivity.this);
            }
        });
    }

    private void initView() {
        mUserRepository = new UserRepository();
        mTokenRepository = new TokenRepository();
    }

    private void initListener() {
        mEditPassword.addTextChangedListener(textWatcher);
        mEditPhone.addTextChangedListener(textWatcher);
    }


    @OnClick({R.id.img_show, R.id.img_dont_show, R.id.tv_forgot_password, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_show:
                showPassword(true);
                break;
            case R.id.img_dont_show:
                showPassword(false);
                break;
            // This screen closes before the reset screen opens, and a successful reset starts a
            // new login screen.
            case R.id.tv_forgot_password:
                finish();
                ForgivePasswordActivity.start(this);
                break;
            case R.id.btn_login:
                toLogin();
                break;
        }
    }

    /**
     * Only the first failing check sets its tip and stops: phone format first, then password.
     */
    private void toLogin() {
        String phone = mEditPhone.getText().toString().trim();
        String password = mEditPassword.getText().toString().trim();

        if (!RegexUtils.checkMobile(phone)) {
            mTvPhoneTips.setText("请输入正确的手机号码");
            return;
        }

        // The password must have at least 6 characters after trimming: "  abc12 " trims to
        // "abc12", which is 5 characters and is rejected. Unlike the reset screen, this check does
        // not reject passwords that look like phone numbers.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            mTvPasswordTips.setText("密码格式或者长度不正确");
            return;
        }

        showProgressDialog("登录中..");
        mUserRepository.loginByPhone(phone, password, mTokenRepository, new DataCallBack<AccessTokenBean>() {
            @Override
            public void onSuccess(AccessTokenBean data) {
                //保存phone
                AccountRepository.saveUserPhone(phone);
                // The LoginEvent is posted after the phone is saved, so subscribers see the stored
                // phone. The screen then closes.
                ToastHelper.ShowToast("登录成功", LoginActivity.this);
                EventBus.getDefault().post(new LoginEvent());
                finish();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), LoginActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * true masks the password with PasswordTransformationMethod and shows mImgDontShow; false
     * shows the plain text and mImgShow.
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
    }

    /**
     * Shared by both fields, so any edit clears both tips before the button colour is
     * recalculated.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            clearAlltips();
            String phone = mEditPhone.getText().toString().trim();
            String password = mEditPassword.getText().toString().trim();

            // The login button is grey only when both fields are empty. Only the colour changes,
            // so the button stays clickable.
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(password)) {
                mBtnLogin.setTextColor(getResources().getColor(R.color.black4));
            } else {
                mBtnLogin.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Delivered on the main thread, so finish() can be called directly when registration succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RegisterSuccessEven event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
