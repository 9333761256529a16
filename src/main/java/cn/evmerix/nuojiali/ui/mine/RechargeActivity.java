/*
 * Shows the user's available balance and a grid of recharge options, and pays for the chosen
 * option through WeChat or Alipay. onCreate binds the views, registers on the EventBus and builds
 * the PayHelper. It then sets up the header, the membership notice and the grid, and runs the
 * first data load. Tapping an option opens a dialog; either payment choice first creates a
 * recharge order on the server, then fetches payment data for that order number and hands it to
 * PayHelper. PaySuccessEvent triggers a reload and PayFailEvent shows its message, while leaving
 * through the header back button or the back key sets RESULT_OK.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.JsonUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.account.AccountBean;
import cn.evmerix.data.data.bean.account.CreateRechargeBean;
import cn.evmerix.data.data.bean.account.RechargeConfigBean;
import cn.evmerix.data.data.bean.account.postBean.CreateRechargePostBean;
import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.WXPayBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.pay.PayRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.libpay.PayHelper;
import cn.evmerix.libpay.event.PayFailEvent;
import cn.evmerix.libpay.event.PaySuccessEvent;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.RechargeRVAdapter;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.helper.PackageHelper;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseHeadActivity {
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.integral)
    TextView mIntegral;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.ll_dl)
    LinearLayout mLlDl;
    RechargeRVAdapter adapter;
    PayHelper payHelper;
    /**
     * Created when the field is initialised, unlike mMemberRepository, which init creates. Both
     * are released in onDestroy.
     */
    private PayRepository mPayRepository = new PayRepository();
    private String balance;
    private MemberRepository mMemberRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeActivity.class);
        context.startActivity(starter);
    }

    /**
     * The context must be an Activity for the cast to succeed. The caller gets RESULT_OK back
     * however the screen is left, so the code alone does not show whether a payment happened.
     */
    public static void start(Context context, int requestCode) {
        Intent starter = new Intent(context, RechargeActivity.class);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_activty);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The onEvent handlers below listen for the libpay PaySuccessEvent and PayFailEvent, and
        // registration on the line above makes them active.
        payHelper = new PayHelper(this, this, "YOUR_WECHAT_APP_ID");
        // init must run before loadData, because loadData uses the mMemberRepository that init
        // creates.
        init();
        intiSpannableString();
        initRecyclerView();
        loadData();
    }

    private void init() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK is returned even when nothing was recharged.
                setResult(RESULT_OK);
                finish();
            }
        });
        getBaseHeadView().showTitle("充值");
        getBaseHeadView().showHeadRightButton("充值记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RechargeActivity.this, RechargeRecordActivity.class));
            }
        });
        mMemberRepository = new MemberRepository();
        // The ll_dl section is always hidden on this screen.
        mLlDl.setVisibility(View.GONE);
    }

    /**
     * 首次充值即可获得会员资格，余额不能提现
     */
    private void intiSpannableString() {
        SpannableStringBuilder sp = new SpannableStringBuilder("首次充值即可获得会员资格，余额不能提现");
        MyClickSpan span = new MyClickSpan("#0072FF");
        // Indices 8 to 12, with the end excluded, cover the four characters 会员资格 ("membership
        // qualification") in the notice; only these are coloured and clickable.
        sp.setSpan(span, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpan respond to taps. The fully
        // transparent highlight colour stops a background from flashing when the text is pressed.
        mTvIntroduce.setMovementMethod(LinkMovementMethod.getInstance());
        mTvIntroduce.setHighlightColor(Color.parseColor("#00000000"));
        mTvIntroduce.setText(sp);
    }

    /**
     * Colours its text with the given hex string and opens the distribution rule screen when
     * tapped.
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
            // The parent applies the default link styling first, and the colour is then overridden
            // with the hex value given to the constructor.
            ds.setColor(Color.parseColor(color));
        }

        @Override
        public void onClick(View view) {
            DistributionRuleActivity.start(RechargeActivity.this);
        }
    }

    private void initRecyclerView() {
        // Three columns. Every cell gets the same margin_tiny offset on all four sides, so two
        // neighbouring cells end up twice that distance apart.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RechargeRVAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.margin_tiny));
        adapter.setOnItemClickListener(new RechargeRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(RechargeConfigBean bean) {
                payDialog(bean);
            }
        });
    }

    /**
     * The dialog closes after either button is tapped, whether or not a payment starts.
     */
    private void payDialog(final RechargeConfigBean bean) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView chat = view.findViewById(R.id.chat);
        TextView aliPay = view.findViewById(R.id.aliPay);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WeChat client is checked through the Umeng share API before any order is
                // created. If the client is missing, a toast is shown and no order is made.
                if (UMShareAPI.get(RechargeActivity.this).isInstall(RechargeActivity.this, SHARE_MEDIA.WEIXIN)) {
                    openWXPay(bean.getId());
                } else {
                    ToastHelper.ShowToast("请先安装微信客户端", RechargeActivity.this);
                }
                dialog.dismiss();
            }
        });
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAliPay(bean.getId());
                dialog.dismiss();
            }
        });
    }

    private void loadData() {
        getBaseLoadingView().showLoading();
        // The account request and the options request run independently, and only the account
        // request is tied to the loading view.
        mMemberRepository.getAccountInfo(new DataListCallBack<AccountBean>() {
            @Override
            public void onSuccess(ListData<AccountBean> data) {
                // Only the first entry of the returned account list is used. Its available amount
                // is formatted by MoneyHelper.format and shown after a yen sign and a space.
                mBalance.setText(String.format("\u00a5 %s", MoneyHelper.format(data.getList().get(0).getAvailable())));

                //隐藏加载页
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onError(ApiErrorBean response) {
                getBaseLoadingView().hideLoading();
                getBaseEmptyView().showEmptyView();
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
                // This also closes the progress dialog that the PaySuccessEvent handler shows
                // before it reloads.
                dismissProgressDialog();
            }
        });
        mMemberRepository.getRechargeConfigs(0, Integer.MAX_VALUE, new DataListCallBack<RechargeConfigBean>() {
            @Override
            public void onSuccess(ListData<RechargeConfigBean> data) {
                // The returned list replaces the adapter's data and the whole grid is redrawn.
                adapter.setDataList(data.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), RechargeActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMemberRepository.onDestroy();
        mPayRepository.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds the same pixel offset to every side of each grid cell.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            // Converts the dimension resource into whole pixels and passes it to the pixel
            // constructor.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( PaySuccessEvent event) {
        // The progress dialog shown here is closed by the account request's onComplete inside
        // loadData, which refreshes both the balance and the options.
        ToastHelper.ShowToast("充值成功", this);
        showProgressDialog();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( PayFailEvent event) {
        // Shows the message carried in the event's info field.
        ToastHelper.ShowToast(event.info, this);
    }

    /**
     * 微信支付
     */
    private void openWXPay(int id) {
        showProgressDialog("正在创建支付订单...");
        // First of two steps: create a recharge order for the chosen option id and the current
        // user. Only the order number is used by the next call.
        mMemberRepository.createRechargeOrder(new CreateRechargePostBean(id, AccountRepository.getUser().id), new DataCallBack<CreateRechargeBean>() {
            @Override
            public void onSuccess(CreateRechargeBean data) {
                // Second step: fetch WeChat payment parameters for that order. The progress dialog
                // stays up until this inner call completes; the outer onComplete is empty, so the
                // outer onError must close the dialog itself.
                mPayRepository.getPayWxData(new PayPostBean(data.getBaseOrder().getOrderNo(), AccountRepository.getUser().id), new DataCallBack<WXPayBean>() {
                    @Override
                    public void onSuccess(WXPayBean data) {
                        // The bean is turned into JSON with Gson and then into a JSON object for
                        // PayHelper. If WeChat is not detected at this point, no payment is opened
                        // and the dialog simply closes.
                        if (PackageHelper.isExitedWeChat(RechargeActivity.this))
                            payHelper.openWechatPay(JsonUtils.string2JSONObject(new Gson().toJson(data)));
                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        ToastHelper.ShowToast(response.getInfo(), RechargeActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), RechargeActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void openAliPay(int id) {
        showProgressDialog("正在创建支付订单...");
        // Same two-step flow as openWXPay, except the payment data is an Alipay order string and
        // no client check is made first.
        mMemberRepository.createRechargeOrder(new CreateRechargePostBean(id, AccountRepository.getUser().id), new DataCallBack<CreateRechargeBean>() {
            @Override
            public void onSuccess(CreateRechargeBean data) {
                mPayRepository.getAliPayData(new PayPostBean(data.getBaseOrder().getOrderNo(), AccountRepository.getUser().id), new DataCallBack<AliPayBean>() {
                    @Override
                    public void onSuccess(AliPayBean data) {
                        payHelper.openAlipay(data.getOrderStr());
                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        ToastHelper.ShowToast(response.getInfo(), RechargeActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), RechargeActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK);
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
