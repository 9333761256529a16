/*
 * First step of changing the transaction password. It shows the account's phone number, sends a
 * verification code to it on request, and opens the password-entry screen once a code has been
 * sent and six characters are entered. mVerifyCodeBean records that a send succeeded in this
 * instance, and check uses it to allow the next step. The activity stays registered on the event
 * bus, so receiving an EditPayPassWordEvent closes it. initView looks the views up by id and must
 * run before initData attaches listeners to them.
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
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.EditPayPassWordEvent;
import cn.evmerix.view.smsButton.SmsButtonView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditPayPasswordActivity extends BaseHeadActivity {
    private SmsButtonView smsBtn;
    private TextView tvPhone;
    private EditText tvCode;
    private Button btnNext;

    private UserRepository mUserRepository;
    /**
     * Null until a code has been sent successfully; check refuses to continue while it is null.
     */
    private VerifyCodeBean mVerifyCodeBean;

    public static void start(Context context) {
        Intent starter = new Intent(context, EditPayPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pay_password);
        mUserRepository = new UserRepository();
        // Registered here and unregistered in onDestroy, so onEvent can finish this screen.
        EventBus.getDefault().register(this);

        initHead();

        initView();
        // initData uses the views that initView found, so these two calls must stay in this order.
        initData();
    }

    private void initHead() {
        getBaseHeadView().showTitle("修改交易密码");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        smsBtn = (SmsButtonView) findViewById(R.id.smsButtonView);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvCode = (EditText) findViewById(R.id.code);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    private void initData() {
        // The displayed phone and the phone the code is sent to are both read from
        // AccountRepository.getUserPhone.
        tvPhone.setText(AccountRepository.getUserPhone());

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    // Opens the password screen with the flag set to true, but only when check
                    // passes.
                    PayPasswordActivity.start(EditPayPasswordActivity.this, true);
                }
            }
        });

        smsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a code for the stored account phone, not for the text shown in tvPhone.
                sendCode(AccountRepository.getUserPhone());
            }
        });

        tvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = tvCode.getText().toString();
                // Dims the button to half opacity unless exactly six characters remain after
                // trimming. For example, "12345" dims it and " 123456 " does not. The button stays
                // clickable, and check repeats the same test on click.
                if (TextUtils.isEmpty(code) || code.trim().length() != 6) {
                    btnNext.setAlpha(0.5f);
                } else {
                    btnNext.setAlpha(1f);
                }
            }
        });
    }

    /**
     * Returns false with a toast when no code has been sent yet or when the entry does not trim to
     * six characters. The sent-code test runs first, so an empty field before any send shows the
     * first message.
     */
    private boolean check() {
        String code = tvCode.getText().toString();
        if (mVerifyCodeBean == null) {
            ToastHelper.ShowToast("请先获取验证码", EditPayPasswordActivity.this);
            return false;
        }
        if (TextUtils.isEmpty(code) || code.trim().length() != 6) {
            ToastHelper.ShowToast("请填写验证码", EditPayPasswordActivity.this);
            return false;
        }
        return true;
    }

    private void sendCode(String tel) {
        showProgressDialog("发送中");
        mUserRepository.sendVerifyCodePostBean(tel, new DataCallBack<VerifyCodeBean>() {
            @Override
            public void onSuccess(VerifyCodeBean verifyCodeBean) {
                mVerifyCodeBean = verifyCodeBean;
                // The countdown starts only on success, so a failed send does not start it.
                smsBtn.startCountTime();
                ToastHelper.ShowToast("发送成功", EditPayPasswordActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), EditPayPasswordActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Runs on the main thread and closes this screen when an EditPayPassWordEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditPayPassWordEvent event) {
        finish();
    }

    /**
     * Unregisters from the event bus and releases the repository created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mUserRepository.onDestroy();
    }
}
