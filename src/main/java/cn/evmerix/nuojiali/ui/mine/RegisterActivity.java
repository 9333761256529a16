/*
 * Registers a new account from a phone number, an SMS verification code, a password and an invite
 * code, then signs the user in. sendCode first confirms the phone is not registered and stores the
 * returned VerifyCodeBean. toRegister validates the input locally, requires that stored bean and
 * checks the invite code with DistributionRepository, and only then calls startRegister, which
 * registers and immediately logs in. One shared TextWatcher clears every tip line and recolors the
 * buttons on each edit. A clickable span opens RegisterNoteActivity, and the three repositories
 * are released in onDestroy.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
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
import cn.evmerix.data.data.bean.distribution.DistributionCodeBean;
import cn.evmerix.data.data.bean.token.AccessTokenBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.UserSimpleBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.agreement.AgreementRepository;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.LoginEvent;
import cn.evmerix.nuojiali.event.RegisterSuccessEven;
import cn.evmerix.view.smsButton.SmsButtonView;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseHeadActivity {


    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.tv_phone_tips)
    TextView mTvPhoneTips;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.tv_password_tips)
    TextView mTvPasswordTips;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.smsButtonView)
    SmsButtonView mSmsButtonView;
    @BindView(R.id.tv_code_tips)
    TextView mTvCodeTips;
    @BindView(R.id.img_show)
    ImageView mImgShow;
    @BindView(R.id.img_dont_show)
    ImageView mImgDontShow;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.agreement)
    TextView mAgreement;
    @BindView(R.id.edit_invite_code)
    EditText mEditInviteCode;
    @BindView(R.id.tv_invite_code_tips)
    TextView mTvInviteCodeTips;


    private UserRepository mUserRepository;
    private AgreementRepository mAgreementRepository;
    /**
     * Set only when an SMS code request succeeds in sendCode. toRegister will not proceed while it
     * is null and forwards it to the register call, so the user must request a code in this
     * activity before registering.
     */
    private VerifyCodeBean mVerifyCodeBean;
    private DistributionRepository mDistributionRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        init();
        initView();
        initListener();
        intiSpannableString();

        // Shows the invite code as typed, because HideReturnsTransformationMethod does not mask
        // characters.
        mEditInviteCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

    }

    private void init() {
        getBaseHeadView().showTitle("注册");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.finish();
            }
        });

    }

    private void initView() {
        mUserRepository = new UserRepository();
        mAgreementRepository = new AgreementRepository();
        mDistributionRepository = new DistributionRepository();


    }

    private void initListener() {
        // The same watcher instance is attached to all four inputs. It is a field initializer, so
        // it already exists when this runs from onCreate.
        mEditInviteCode.addTextChangedListener(textWatcher);
        mEditCode.addTextChangedListener(textWatcher);
        mEditPhone.addTextChangedListener(textWatcher);
        mEditPassword.addTextChangedListener(textWatcher);

    }

    private void intiSpannableString() {
        SpannableStringBuilder sp = new SpannableStringBuilder("注册即代表同意《用户协议》");
        MyClickSpan span = new MyClickSpan("#D9415A");
        // The prefix before the bracketed title is seven characters long. The span therefore runs
        // from index 7 to the end (index 13), so only the bracketed part is recolored and
        // clickable.
        sp.setSpan(span, 7, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreement.setHighlightColor(Color.parseColor("#00000000"));//去掉点击的高亮框
        mAgreement.setText(sp);

    }


    @OnClick({R.id.smsButtonView, R.id.img_show, R.id.img_dont_show, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.smsButtonView:
                // sendCode validates the trimmed phone again before sending any request.
                sendCode(mEditPhone.getText().toString().trim());
                break;
            case R.id.img_show:
                showPassword(true);
                break;
            case R.id.img_dont_show:
                showPassword(false);
                break;
            case R.id.btn_register:
                toRegister();

                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each writing its own tip: phone
     * format, a code of exactly 6 characters, a password of at least 6, a non-empty invite code,
     * then a previously fetched verification bean. Values are trimmed first, so " 123456 " passes
     * as a 6-character code. A bad phone also empties the phone, code and password fields, and a
     * bad code empties the code and password fields.
     */
    private void toRegister() {
        String phone = mEditPhone.getText().toString().trim();
        String password = mEditPassword.getText().toString().trim();
        String code = mEditCode.getText().toString().trim();
        String inviteCode = mEditInviteCode.getText().toString().trim();
        if (!RegexUtils.checkMobile(phone)) {
            mEditPhone.setText("");
            mEditCode.setText("");
            mEditPassword.setText("");
            mTvPhoneTips.setText("请输入正确的手机号码");
        } else if (code.length() != 6) {
            mEditCode.setText("");
            mEditPassword.setText("");
            mTvCodeTips.setText("请输入正确的验证码");

        } else if (TextUtils.isEmpty(password) || password.length() < 6) {
            mEditPassword.setText("");
            mTvPasswordTips.setText("密码格式或者长度不正确");

        } else if (TextUtils.isEmpty(inviteCode)) {
            mTvInviteCodeTips.setText("请输入邀请码");

        } else if (mVerifyCodeBean != null) {
            //先校验邀请码
            mDistributionRepository.chekckCode(inviteCode, new DataCallBack<DistributionCodeBean>() {
                @Override
                public void onSuccess(DistributionCodeBean data) {

                    startRegister(phone, password, code);
                }

                @Override
                public void onError(ApiErrorBean response) {
                    if (response.getInfo().contains("邀请码")) {
                        mTvInviteCodeTips.setText(response.getInfo());
                    } else {
                        ToastHelper.ShowToast(response.getInfo(), RegisterActivity.this);
                    }
                    dismissProgressDialog();

                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();

                }
            });
        } else if (mVerifyCodeBean == null) {
            // Reached when every field passes but no code request has succeeded yet.
            mTvCodeTips.setText("请先获取验证码");
            dismissProgressDialog();
        }
    }

    /**
     * Registers with the form values plus the stored verification bean. On a non-null user it logs
     * in with the same phone and password, so no separate sign-in step is needed. The invite code
     * is read again from its field rather than passed in.
     */
    private void startRegister(String phone, String password, String code) {
        showProgressDialog("注册中..");
        mUserRepository.register(phone,
                password,
                code,
                mEditInviteCode.getText().toString().trim(),
                mVerifyCodeBean,
                new DataCallBack<UserBean>() {
                    @Override
                    public void onSuccess(UserBean userdata) {
                        if (userdata != null) {
                            // 继续登陆
                            mUserRepository.loginByPhone(phone, password, new TokenRepository(), new DataCallBack<AccessTokenBean>() {
                                @Override
                                public void onSuccess(AccessTokenBean data) {
                                    //保存用户手机号
                                    AccountRepository.saveUserPhone(phone);
                                    ToastHelper.ShowToast("注册成功", RegisterActivity.this);
                                    // Opens the main screen, then posts LoginEvent and then
                                    // RegisterSuccessEven on the default EventBus, in that order.
                                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                                    EventBus.getDefault().post(new LoginEvent());

                                    //发送注册成功事件
                                    EventBus.getDefault().post(new RegisterSuccessEven());


                                }

                                @Override
                                public void onError(ApiErrorBean response) {
                                    ToastHelper.ShowToast(response.getInfo(), RegisterActivity.this);
                                }

                                @Override
                                public void onComplete() {
                                    // Closes the dialog opened by startRegister; the register
                                    // call's onComplete also dismisses it.
                                    dismissProgressDialog();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        // An error whose detail contains the verification-code keyword is shown
                        // under the code field. Any other error is toasted using getInfo.
                        if (response.detail.contains("验证码")) {
                            mTvCodeTips.setText(response.detail);
                        } else {
                            ToastHelper.ShowToast(response.getInfo(), RegisterActivity.this);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * Looks the phone up first. A null user means the number is free, so a code is requested; a
     * non-null user gets an already-registered tip and no code is sent. Only a successful send
     * stores mVerifyCodeBean and starts the button's countdown.
     */
    private void sendCode(String phone) {
        //发送前先判断手机号是否已注册
        if (!RegexUtils.checkMobile(phone)) {
            mTvPhoneTips.setText("请输入正确的手机号码");
        } else {
            // This dialog is closed by the lookup's onError and onComplete, and by the send's
            // onSuccess, onError and onComplete.
            showProgressDialog("发送中");
            mUserRepository.getSimpleUserByPhone(phone, new DataCallBack<UserSimpleBean>() {
                @Override
                public void onSuccess(UserSimpleBean data) {
                    if (data == null) {
                        mUserRepository.sendVerifyCodePostBean(phone, new DataCallBack<VerifyCodeBean>() {
                            @Override
                            public void onSuccess(VerifyCodeBean data) {
                                mVerifyCodeBean = data;
                                mSmsButtonView.startCountTime();
                                ToastHelper.ShowToast("发送成功", RegisterActivity.this);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onError(ApiErrorBean response) {
                                mTvPhoneTips.setText(response.getInfo());
                                dismissProgressDialog();
                            }

                            @Override
                            public void onComplete() {

                                dismissProgressDialog();
                            }
                        });
                    } else {
                        mTvPhoneTips.setText("该手机已经被注册");

                    }
                }

                @Override
                public void onError(ApiErrorBean response) {
                    ToastHelper.ShowToast(response.getInfo(), RegisterActivity.this);
                    dismissProgressDialog();
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();

                }
            });


        }


    }

    /**
     * 切换密码输入框的显示方式
     * true 隐藏密码
     * false 明文显示密码
     */
    private void showPassword(boolean flag) {
        // Keeps exactly one of the two eye icons visible. The masked state shows img_dont_show,
        // the plain state shows img_show, and clicking either icon switches to the other state.
        if (flag) {
            mImgShow.setVisibility(View.GONE);
            mImgDontShow.setVisibility(View.VISIBLE);
            mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else {
            mImgShow.setVisibility(View.VISIBLE);
            mImgDontShow.setVisibility(View.GONE);
            mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        }
    }

    //清除所有的提示语句
    private void clearAlltips() {
        mTvPhoneTips.setText("");
        mTvPasswordTips.setText("");
        mTvCodeTips.setText("");
        mTvInviteCodeTips.setText("");
    }

    /**
     * An edit in any of the four inputs clears all four tip lines, so old errors disappear as soon
     * as the user types.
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
            String code = mEditCode.getText().toString().trim();
            String inviteCode = mEditInviteCode.getText().toString().trim();
            // The buttons get the dimmed text color only when all four trimmed fields are empty;
            // one character in any field turns both white. Only the text color changes here.
            if (TextUtils.isEmpty(phone)
                    && TextUtils.isEmpty(password)
                    && TextUtils.isEmpty(code)
                    && TextUtils.isEmpty(inviteCode)) {
                mSmsButtonView.setTextColor(getResources().getColor(R.color.black4));
                mBtnRegister.setTextColor(getResources().getColor(R.color.black4));
            } else {
                mSmsButtonView.setTextColor(getResources().getColor(R.color.white));
                mBtnRegister.setTextColor(getResources().getColor(R.color.white));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases each repository created in initView.
        mUserRepository.onDestroy();
        mAgreementRepository.onDestroy();
        mDistributionRepository.onDestroy();

    }

    /**
     * Draws the agreement text in the hex color given at construction and opens
     * RegisterNoteActivity when tapped.
     */
    private class MyClickSpan extends ClickableSpan {
        private String color;

        private MyClickSpan(String color) {
            this.color = color;

        }

        public MyClickSpan(String color, Intent intent) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the default link styling first, then the stored hex color replaces its
            // color.
            ds.setColor(Color.parseColor(color));
        }

        @Override
        public void onClick(View view) {
            RegisterNoteActivity.start(RegisterActivity.this);
        }
    }

}
