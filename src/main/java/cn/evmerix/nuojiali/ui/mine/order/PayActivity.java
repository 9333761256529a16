/*
 * Lets the user pay one order with account balance, WeChat or Alipay. onCreate reads the order
 * number, id and total from the intent, then loadBalance fetches the balance and picks a default
 * method in payMode, and its onComplete chains getPayWay, which reveals the enabled third-party
 * channels. The pay button and the radio group both read and write payMode, the one piece of state
 * that decides which payment path runs. Balance payments post PaySuccessEvent themselves, and the
 * EventBus handlers open the order detail on success or show the failure text.
 */
package cn.evmerix.nuojiali.ui.mine.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.JsonUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.account.AccountBean;
import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.WXPayBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.data.bean.pay_chanel.PayChanelBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.data.data.provider.pay.PayRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.libpay.PayHelper;
import cn.evmerix.libpay.event.PayFailEvent;
import cn.evmerix.libpay.event.PaySuccessEvent;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.helper.PackageHelper;
import cn.evmerix.nuojiali.ui.mine.RechargeActivity;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择支付方式
 */
public class PayActivity extends BaseListLoadMoreActivity<PayChanelBean> {
    /**
     * Request code for RechargeActivity; onActivityResult reloads the balance only when this code
     * comes back with RESULT_OK.
     */
    private final static int BALANCES_FOR_RECHAGER = 0X5f;
    @BindView(R.id.order_total)
    TextView mOrderTotal;
    @BindView(R.id.pay)
    Button mPay;
    RadioGroup radioGroup_pay;
    RelativeLayout rlPay;
    RadioButton balancePay;
    RadioButton wechatPay;
    RadioButton aliPay;

    /**
     * Prefix shared by the total label and the balance radio text, e.g. "余额 ¥12.50".
     */
    private final String BALANCE = "余额 ";

    public static void start(Context context, String orderNo, String orderId, String toltal) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("EXTRAS_STRING", orderNo);
        intent.putExtra("OTHER_EXTRAS_STRING", toltal);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    //获取用户余额
    private MemberRepository mMemberRepository;
    //订单
    private OrderRepository mOrderRepository;
    //支付
    private PayRepository mPayRepository;

    private String mTotal;
    private String orderId;
    private String orderNo;

    /**
     * Distinct tags for payMode, compared only with each other and with 0.
     */
    private final static int TYPE_CHAT = 0x00ED;
    private final static int TYPE_ALIPAY = 0x0159;
    private final static int TYPE_BALANCE = 0x01CA;
    private PayHelper payHelper;
    /**
     * 0 means no method is chosen, and the pay button then only asks the user to pick one.
     */
    private int payMode = 0;
    /**
     * Balance from the last successful loadBalance; it stays 0 until then, so any positive total
     * counts as more than the balance.
     */
    private double mAvailable = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Registered before any request starts so balance or SDK payment results can reach
        // onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        radioGroup_pay = (RadioGroup) findViewById(R.id.radioGroup_pay);
        rlPay = (RelativeLayout) findViewById(R.id.rlPay);
        balancePay = (RadioButton) findViewById(R.id.balancePay);
        wechatPay = (RadioButton) findViewById(R.id.wechatPay);
        aliPay = (RadioButton) findViewById(R.id.aliPay);
        ButterKnife.bind(this);

        mMemberRepository = new MemberRepository();
        mOrderRepository = new OrderRepository();
        mPayRepository = new PayRepository();
        orderNo = getIntent().getStringExtra("EXTRAS_STRING");
        orderId = getIntent().getStringExtra("orderId");
        payHelper = new PayHelper(this, this, "YOUR_WECHAT_APP_ID");
        // Order matters: init fills mTotal before loadBalance compares it with the balance.
        init();
        loadBalance();
        initListener();
    }

    private void init() {
        getBaseHeadView().showTitle("支付订单");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Normalises the passed total to two decimals, e.g. "12.5" becomes "12.50", with a point
        // whatever the locale. mTotal keeps this string and is parsed again on every comparison.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Throws if the extra is missing or not numeric, because nothing checks it before parsing.
        mTotal = df.format(Double.parseDouble(getIntent().getStringExtra("OTHER_EXTRAS_STRING")));
        mOrderTotal.setText(BALANCE + "¥" + mTotal);
    }

    private void getPayWay() {
        // Fetches the first page of up to 20 channels. Only "wxpay" and "alipay" codes are
        // handled, and their buttons are only ever made visible here, never hidden.
        mPayRepository.getPayChanelList(0, 20, new DataListCallBack<PayChanelBean>() {
            @Override
            public void onSuccess(ListData<PayChanelBean> data) {
                for (PayChanelBean payChanelBean : data.getList()) {
                    if (TextUtils.equals(payChanelBean.getCode(), "wxpay")) {
                        if (payChanelBean.isStatus()) {
                            // Ticks WeChat only when loadBalance chose it because the balance was
                            // short.
                            if (payMode == TYPE_CHAT) {
                                wechatPay.setChecked(true);
                            }
                            wechatPay.setVisibility(View.VISIBLE);
                        } else {
                            // A disabled WeChat channel drops a WeChat default back to 0, so the
                            // user must choose again.
                            if (payMode == TYPE_CHAT) {
                                payMode = 0;
                                wechatPay.setChecked(false);
                            }
                        }
                    }
                    if (TextUtils.equals(payChanelBean.getCode(), "alipay")) {
                        if (payChanelBean.isStatus()) {
                            aliPay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiErrorBean data) {
                ToastHelper.ShowToast(data.getInfo(), PayActivity.this);
            }

            @Override
            public void onComplete() {
                // Hides the loading view that loadBalance showed, so it stays up across both
                // requests.
                getBaseLoadingView().hideLoading();
            }
        });
    }

    /**
     * 加载余额
     */
    private void loadBalance() {
        getBaseLoadingView().showLoading();
        mMemberRepository.getAccountInfo(new DataListCallBack<AccountBean>() {
            @Override
            public void onSuccess(ListData<AccountBean> data) {
                // Only the first account is read; an empty list throws here.
                mAvailable = data.getList().get(0).getAvailable();
                // Example: total "12.50" and balance 10.0 gives 12.5 > 10, so WeChat becomes the
                // default; with balance 20.0 the balance becomes the default.
                if (Double.parseDouble(mTotal) > mAvailable) {
                    payMode = TYPE_CHAT;
                } else {
                    payMode = TYPE_BALANCE;
                }
                String money = "¥ " + MoneyHelper.format(mAvailable);
                balancePay.setText(BALANCE + money);
            }

            @Override
            public void onError(ApiErrorBean data) {
                // A failed balance lookup leaves no method chosen.
                payMode = 0;
                ToastHelper.ShowToast(data.getInfo(), PayActivity.this);
            }

            @Override
            public void onComplete() {
                // Chained here so the channel request follows the balance request and its payMode
                // checks see the value set above.
                getPayWay();
            }
        });
    }

    private void initListener() {
        mPay.setText("立即支付");
        mPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //立即支付
                if (payMode == 0) {
                    ToastHelper.ShowToast("请选择支付方式", PayActivity.this);
                } else {
                    // Dispatches on the current payMode; a WeChat or Alipay mode only requests
                    // signed data and hands it to PayHelper.
                    switch (payMode) {
                        case TYPE_CHAT:
                            openWXPay();
                            break;
                        case TYPE_ALIPAY:
                            openAliPay();
                            break;
                        case TYPE_BALANCE:
                            //余额支付
                            if (mTotal != null) {
                                //判断是否充值
                                if (Double.parseDouble(mTotal) > mAvailable) {
                                    RechargeActivity.start(PayActivity.this, BALANCES_FOR_RECHAGER);
                                } else {
                                    balancePay();
                                }
                            }
                            break;
                    }
                }

            }
        });
        radioGroup_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.balancePay:
                        // When the balance is short the button turns into a recharge label, but
                        // payMode still becomes TYPE_BALANCE, so a click opens RechargeActivity.
                        if (Double.parseDouble(mTotal) > mAvailable) {
                            mPay.setText("去充值");
                        }
                        payMode = TYPE_BALANCE;
                        break;
                    case R.id.wechatPay:
                        payMode = TYPE_CHAT;
                        mPay.setText("立即支付");
                        break;
                    case R.id.aliPay:
                        mPay.setText("立即支付");
                        payMode = TYPE_ALIPAY;
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        mOrderRepository.onDestroy();
        mMemberRepository.onDestroy();
        mPayRepository.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BALANCES_FOR_RECHAGER && resultCode == Activity.RESULT_OK) {
            getBaseLoadingView().showLoading();
            loadBalance();
            // Called again to reset the button label to "立即支付"; setting the listeners again
            // replaces the old ones rather than adding to them.
            initListener();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 平台余额支付
     */
    private void balancePay() {
        // The check is on the label text; after a successful loadBalance the label always carries
        // the prefix and amount, so it is not empty.
        if (TextUtils.isEmpty(balancePay.getText().toString())) {
            ToastHelper.ShowToast("余额不足", this);
        } else {
            showProgressDialog("支付中...");
            mOrderRepository.payByBalance(orderNo, new DataCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // Success is reported through the bus, so the same onEvent handler finishes
                    // both balance and SDK payments.
                    EventBus.getDefault().post(new PaySuccessEvent());
                }

                @Override
                public void onError(ApiErrorBean data) {
                    ToastHelper.ShowToast(data.getInfo(), PayActivity.this);
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 微信支付
     */
    private void openWXPay() {
        mPayRepository.getPayWxData(new PayPostBean(orderNo, AccountRepository.getUser().id), new DataCallBack<WXPayBean>() {
            @Override
            public void onSuccess(WXPayBean data) {
                // The pay data goes to PayHelper only when PackageHelper.isExitedWeChat returns
                // true; otherwise the fetched data is dropped silently.
                if (PackageHelper.isExitedWeChat(PayActivity.this)) {
                    // The bean is turned into JSON with Gson and then into a JSON object, the form
                    // openWechatPay takes.
                    payHelper.openWechatPay(JsonUtils.string2JSONObject(new Gson().toJson(data)));
                }

            }

            @Override
            public void onError(ApiErrorBean data) {
                ToastHelper.ShowToast(data.getInfo(), PayActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void openAliPay() {
        mPayRepository.getAliPayData(new PayPostBean(orderNo, AccountRepository.getUser().id), new DataCallBack<AliPayBean>() {
            @Override
            public void onSuccess(AliPayBean data) {
                payHelper.openAlipay(data.getOrderStr());
            }

            @Override
            public void onError(ApiErrorBean data) {
                ToastHelper.ShowToast(data.getInfo(), PayActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Handles any PaySuccessEvent on the default bus while this screen is registered, including
     * the one balancePay posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent event) {
        //支付成功
        OrderDetailActivity.start(PayActivity.this, orderId, 12);
        ToastHelper.ShowToast("购买成功", this);
        // Finishing right after opening the detail screen keeps the pay screen out of the back
        // stack.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayFailEvent event) {
        // A failure only shows its text; payMode is kept, so the user can press pay again.
        ToastHelper.ShowToast(event.info, this);
    }

}
