/*
 * Shows the details of a single order and the actions allowed on it. onCreate reads the order id,
 * then loadData fetches the order through OrderRepository. On success it fills the address, order
 * info, recipient, totals and item list, and turns the order's close, finish, pay, ship and
 * comment codes into mOrderType. setOrderStatus then labels the status and sets up the pay-type
 * row and the two bottom buttons for that state. Those buttons open confirmation dialogs that
 * cancel, confirm receipt or delete through the repository; on success each posts
 * CancelOrderEvenSuccess on EventBus and finishes. The activity also finishes when a
 * PaySuccessEvent arrives while it is registered, between onCreate and onDestroy.
 */
package cn.evmerix.nuojiali.ui.mine.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.region.RegionBean;
import cn.evmerix.base.region.RegionDataHelper;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.DateUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.Constants;
import cn.evmerix.data.data.bean.order.EditReBean;
import cn.evmerix.data.data.bean.order.ItemsBean;
import cn.evmerix.data.data.bean.order.OrderBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libpay.event.PaySuccessEvent;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.order.OrderDetailRVAdapter;
import cn.evmerix.nuojiali.event.CancelOrderEvenSuccess;
import cn.evmerix.nuojiali.helper.DialogHelper;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The intent must carry an ORDER_ID string that parses as an integer, because loadData passes it
 * to Integer.valueOf, and a missing or non-numeric id throws NumberFormatException. ORDER_TYPE is
 * optional and defaults to 0.
 */
public class OrderDetailActivity extends BaseHeadActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.tv_actual_payment)
    TextView mTvActualPayment;
    @BindView(R.id.tips)
    TextView mTips;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.tv_order_from_time)
    TextView mTvOrderFromTime;
    @BindView(R.id.tv_recipient_name)
    TextView mTvRecipientName;
    @BindView(R.id.tv_recipient_phone)
    TextView mTvRecipientPhone;
    @BindView(R.id.tv_recipient_address)
    TextView mTvRecipientAddress;
    @BindView(R.id.tv_gray_btn)
    TextView mTvGrayBtn;
    @BindView(R.id.tv_yellow_btn)
    TextView mTvYellowBtn;

    private Unbinder unbinder;

    private OrderDetailRVAdapter mAdapter;

    private String mOrderId;

    /**
     * Numeric status codes as the server reports them, compared in setOrderType. Only a close
     * status of 0 (CLOSESTATUS_YES) leads into the derivation; any other close value leaves
     * mOrderType as it came from the intent.
     */
    private static final int PAY_NO = 0;
    private static final int PAY_YES = 2;
    private static final int SHIP_NO = 0;
    private static final int SHIP_ING = 1;
    private static final int SHIP_YES = 2;
    private static final int REFUND_NO = 0;
    private static final int REFUND_ING = 1;
    private static final int REFUND_YES = 2;
    private static final int COMMENT_NO = 0;
    private static final int COMMENT_YES = 1;
    private static final int CANCEL_YES = 1;
    private static final int FINISH_NO = 0;
    private static final int FINISH_YES = 1;
    private static final int CLOSESTATUS_YES = 0;
    private static final int CLOSESTATUS_NO = 1;
    /**
     * Starts as the ORDER_TYPE extra and is overwritten by setOrderType only when a status branch
     * matches. A value of 0 makes setOrderStatus show no status and leave the buttons as the
     * layout defines them.
     */
    private int mOrderType;


    /**
     * The selected string is sent unchanged as the cancel reason, picked by the index the
     * single-choice dialog reports.
     */
    private String[] cancelReasons = {"我不想买了", "信息填写错误，重新拍", "卖家缺货", "同城见面交易", "其他原因"};


    /**
     * Used in the bottom tip text, the wait-to-ship dialog and MyClickSpan's dial intent, so all
     * three show and dial the same number.
     */
    static final String Customer_Service_Phone = "400-00-000";

    private OrderRepository mOrderRepository;


    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.ll_pay_type)
    LinearLayout mLlPayType;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    /**
     * Reset and recomputed by countBonus on every successful load.
     */
    private int mSumBonusPoints;
    /**
     * Null until the first successful load. The button listeners attached in showView dereference
     * it, which works because onSuccess assigns it before setOrderStatus attaches them.
     */
    private OrderBean mOrderBean;


    /**
     * Starts the screen with a known order type, which setOrderType may replace once the server
     * status is known.
     */
    public static void start(Context context, String orderId, int orderType) {
        Intent starter = new Intent(context, OrderDetailActivity.class);
        starter.putExtra("ORDER_ID", orderId);
        starter.putExtra("ORDER_TYPE", orderType);
        context.startActivity(starter);
    }

    /**
     * Without ORDER_TYPE the type defaults to 0, so a status appears only if setOrderType derives
     * one from the loaded order.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, OrderDetailActivity.class);
        starter.putExtra("ORDER_ID", orderId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Registered here and unregistered in onDestroy, so onMessage can close this screen after
        // a successful payment.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);

        mOrderId = getIntent().getStringExtra("ORDER_ID");
        mOrderType = getIntent().getIntExtra("ORDER_TYPE", 0);

        mOrderRepository = new OrderRepository();

        // The loader stays up until loadData's onComplete hides it.
        getBaseLoadingView().showLoading();

        // initRecyclerView must run before loadData, because setData calls mAdapter.setData and
        // mAdapter is created only in initRecyclerView.
        init();
        initRecyclerView();
        loadData();

    }

    /**
     * Walks close, then finish, then pay, then ship or comment status. For example, close 0,
     * finish 0, pay 2, ship 1 gives WAIT_GET, and close 0, finish 1, comment 0 gives
     * BUSINESS_SUCCESS_N. Codes matching no case (pay 1, ship 2, close 1) leave mOrderType
     * unchanged. BUSINESS_CLOSE is never assigned here, so it appears only when it was passed in.
     */
    private void setOrderType(OrderBean data) {


        int payStatus = data.getPayStatus();
        int shipStatus = data.getShipStatus();
        int commentStatus = data.getCommentStatus();
        int finishStatus = data.getFinishStatus();
        int closeStatus = data.getCloseStatus();

        switch (closeStatus) {
            case CLOSESTATUS_YES:
                switch (finishStatus) {
                    case FINISH_NO:
                        switch (payStatus) {
                            case PAY_NO:
                                mOrderType = Constants.WAIT_PAY;
                                break;
                            case PAY_YES:
                                switch (shipStatus) {
                                    case SHIP_NO:
                                        mOrderType = Constants.WAIT_SEND;
                                        break;
                                    case SHIP_ING:
                                        mOrderType = Constants.WAIT_GET;
                                        break;
                                    case SHIP_YES:
                                        break;
                                }
                                break;
                        }
                        break;
                    case FINISH_YES:
                        switch (commentStatus) {
                            case COMMENT_NO:
                                mOrderType = Constants.BUSINESS_SUCCESS_N;
                                break;
                            case COMMENT_YES:
                                mOrderType = Constants.BUSINESS_SUCCESS_Y;
                                break;
                        }
                        break;
                }
                break;
        }
    }

    private void init() {
        getBaseHeadView().showTitle("订单详情");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadData() {
        // The string id is converted to Integer for the repository call. A null order is ignored,
        // so nothing is filled in and the previous mOrderType is kept.
        mOrderRepository.getOrderDetail(Integer.valueOf(mOrderId), new DataCallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean data) {
                if (data != null) {
                    // Order matters: setData renders the fields and mOrderBean is stored, and only
                    // then does setOrderStatus attach the button listeners that read mOrderBean.
                    setData(data);
                    mOrderBean = data;
                    setOrderType(data);
                    setOrderStatus();
                    initBottomTips();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                // Failures only show the server's message; the screen keeps whatever it already
                // displays.
                ToastHelper.ShowToast(response.getInfo(), OrderDetailActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    private void setData(OrderBean orderBean) {
        // The address, the order and recipient fields, the totals, the item list and the bonus sum
        // are each rebuilt from this one bean.
        initAddress(orderBean.getUserAddr());
        initOrderInfo(orderBean);
        initRecipientInfo(orderBean);
        initTotalInfo(orderBean);
        mAdapter.setData(orderBean.getItems());
        countBonus(orderBean);
    }

    /**
     * Total bonus is the sum of points times quantity per item, e.g. items worth 10 points x 3 and
     * 5 points x 2 give 40. It is reset first, so reloading does not accumulate; an item without
     * goods adds nothing, and a null item list throws.
     */
    private void countBonus(OrderBean orderBean) {
        mSumBonusPoints = 0;
        List<ItemsBean> items = orderBean.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getGoods() != null) {
                mSumBonusPoints += (items.get(i).getGoods().getBonusPoints()*items.get(i).getAmount());
            }
        }
    }

    /**
     * Region names are looked up by id, and the street location is appended without separators,
     * e.g. province, city and district names followed directly by the location.
     */
    private void initAddress(OrderBean.UserAddressBean userAddressBean) {


        RegionDataHelper regionDataHelper = new RegionDataHelper(this);
        RegionBean province = regionDataHelper.getRegionFromId(userAddressBean.getProvinceId());
        RegionBean city = regionDataHelper.getRegionFromId(userAddressBean.getCityId());
        RegionBean district = regionDataHelper.getRegionFromId(userAddressBean.getDistrictId());

        // If the district name is missing but the province and city are known, the district is
        // dropped. If either of the first two is missing, the field is cleared and the location is
        // not shown at all.
        if (province.getN() != null && city.getN() != null && district.getN() != null) {
            mTvRecipientAddress.setText(province.getN() + city.getN() + district.getN() + userAddressBean.getLocation());
        } else if (province.getN() != null && city.getN() != null) {
            mTvRecipientAddress.setText(province.getN() + city.getN() + userAddressBean.getLocation());
        } else {
            mTvRecipientAddress.setText("");
        }
    }

    private void initOrderInfo(OrderBean orderBean) {
        mTvOrderId.setText(orderBean.getOrderNo());
        // createTime goes through DateUtils for display; the pay channel is shown as the raw
        // string the server sends.
        mTvOrderFromTime.setText(DateUtils.formatDataTime(orderBean.getCreateTime()));
        mTvPayType.setText(orderBean.getPayChannel());
    }

    private void initRecipientInfo(OrderBean orderBean) {
        mTvRecipientName.setText(orderBean.getUserName());
        mTvRecipientPhone.setText(orderBean.getMobile());
    }


    private void initRecyclerView() {
        // Vertical, non-reversed list of the order's items.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Adds 1px dividers in the divide_line color, inset 10dp on both sides, converted to
        // pixels for the current screen.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.divide_line))
                .size(1)
                .margin((int) CommonUtil.convertDpToPixel(10, this), (int) CommonUtil.convertDpToPixel(10, this))
                .build());
        mAdapter = new OrderDetailRVAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initTotalInfo(OrderBean orderBean) {
        // Actual payment shows the full order price.
        String sumMoney = "¥" + MoneyHelper.format(orderBean.getPrice());
        mTvActualPayment.setText(sumMoney);
        // When postage exists, the goods total is the price minus the postage price. For example,
        // a price of 1050 with postage 50 formats 1000. Without postage, both fields show the same
        // amount.
        if (orderBean.getPostage() != null) {
            String noPostageMoney = "¥" + MoneyHelper.format(orderBean.getPrice() - orderBean.getPostage().getPrice());
            mTvTotalMoney.setText(noPostageMoney);
        } else {
            mTvTotalMoney.setText(sumMoney);
        }

    }

    private void initBottomTips() {

        // The prefix before the phone number is 8 characters long, which is why the span below
        // starts at index 8.
        String tips = "有疑问可联系客服" + Customer_Service_Phone;
        SpannableString sp = new SpannableString(tips);

        MyClickSpan clikSpan = new MyClickSpan(R.color.main_color_2);
        // The span covers index 8 to the end, so only the phone number is clickable and colored.
        sp.setSpan(clikSpan, 8, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the press background.
        mTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTips.setHighlightColor(Color.parseColor("#00000000"));
        mTips.setText(sp);

    }

    /**
     * Maps the derived type to a status label and delegates button setup to showView. The two
     * completed types share one label but get different buttons.
     */
    private void setOrderStatus() {
        if (mOrderType == 0)
            return;
        switch (mOrderType) {
            case Constants.WAIT_PAY:
                mTvStatus.setText("待付款");
                showView(Constants.WAIT_PAY);
                break;
            case Constants.WAIT_SEND:
                mTvStatus.setText("待发货");
                showView(Constants.WAIT_SEND);
                break;
            case Constants.WAIT_GET:
                mTvStatus.setText("待收货");
                showView(Constants.WAIT_GET);
                break;
            case Constants.BUSINESS_SUCCESS_N:
                mTvStatus.setText("交易完成");
                showView(mOrderType);
                break;
            case Constants.BUSINESS_SUCCESS_Y:
                mTvStatus.setText("交易完成");
                showView(mOrderType);
                break;
            case Constants.BUSINESS_CLOSE:
                mTvStatus.setText("交易关闭");
                showView(mOrderType);
                break;
            default:
                break;
        }
    }

    /**
     * Each state sets the visibility of the pay-type row and both buttons, and replaces their
     * click listeners. A View holds a single OnClickListener, so these calls replace the one
     * ButterKnife installed for onViewClicked. Button texts not set here come from the layout.
     */
    public void showView(int orderType) {
        switch (orderType) {
            case Constants.WAIT_PAY:
                //待付款
                setViewShow(false, true, true);
                // The gray button offers cancel reasons and the yellow one starts payment, both
                // reading the loaded mOrderBean.
                mTvGrayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelCause(mOrderBean);
                    }
                });
                mTvYellowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goPay(mOrderBean);
                    }
                });
                break;
            case Constants.WAIT_SEND:
                //待发货
                setViewShow(true, true, false);
                mTvGrayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At this stage cancelling is done by phone, so the gray button only opens
                        // the dial dialog.
                        waitSendDialog();
                    }
                });
                break;
            case Constants.WAIT_GET:
                mTvGrayBtn.setText("确认收货");
                //待收货
                setViewShow(true, true, false);

                mTvGrayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming receipt sends the order number, not the numeric id used by
                        // delete.
                        orderStatus("确认收货？", mOrderBean.getOrderNo());
                    }
                });
                break;
            case Constants.BUSINESS_SUCCESS_N:
                mTvGrayBtn.setText("删除订单");
                mTvYellowBtn.setText("评价");
                setViewShow(true, true, true);
                //交易完成，未评价
                mTvGrayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(mOrderBean.getId(), "确认删除？");
                    }
                });
                mTvYellowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order number and its items so the comment screen can list
                        // what to review.
                        PushCommentActivity.start(OrderDetailActivity.this, mOrderBean.getOrderNo(), mOrderBean.getItems());
                    }
                });
                break;
            case Constants.BUSINESS_SUCCESS_Y:
                //交易完成已评价115
                mTvGrayBtn.setText("删除订单");
                setViewShow(true, true, false);

                mTvGrayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(mOrderBean.getId(), "确认删除？");
                    }
                });
                break;
            case Constants.BUSINESS_CLOSE:
                mTvGrayBtn.setText("删除订单");
                //交易关闭
                setViewShow(false, true, false);
                mTvGrayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(mOrderBean.getId(), "确认删除？");
                    }
                });
                break;
            default:
                break;
        }


    }


    /**
     * GONE removes a view from layout, so hidden buttons take no space in the bottom bar.
     */
    private void setViewShow(boolean payType, boolean grayButton, boolean yellowButton) {
        mLlPayType.setVisibility(payType ? View.VISIBLE : View.GONE);
        mTvGrayBtn.setVisibility(grayButton ? View.VISIBLE : View.GONE);
        mTvYellowBtn.setVisibility(yellowButton ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_gray_btn, R.id.tv_yellow_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gray_btn:
                break;
            case R.id.tv_yellow_btn:
                break;
        }
    }

    /**
     * 付款
     */
    private void goPay(OrderBean orderListBean) {
        // Each item's getPrice is added once into a long and passed as a string. For example,
        // items priced 300 and 200 give "500".
        long total = 0;
        for (int i = 0; i < orderListBean.getItems().size(); i++) {
            total += (orderListBean.getItems().get(i).getPrice());
        }
        PayActivity.start(this, orderListBean.getOrderNo(), String.valueOf(orderListBean.getId()), String.valueOf(total));
    }

    /**
     * 取消原因
     */
    private void cancelCause(final OrderBean orderListBean) {
        // No item is preselected (-1). Tapping a reason immediately opens the confirmation dialog
        // with that reason and closes the chooser.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(cancelReasons, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        cancelOrder("确认取消？", cancelReasons[i], orderListBean.getOrderNo());
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 确认收货
     */
    private void orderStatus(String dialogContext, final String orderNo) {
        // The dialog is created first and then given its listener. Only the positive button acts,
        // calling editOrder with the order number.
        DialogHelper.createDialog("提示", dialogContext, this);
        DialogHelper.setOnButtonClickListener(new DialogHelper.OnButtonClickListener() {
            @Override
            public void onPositiveListener() {
                editOrder(orderNo);
            }

            @Override
            public void onCancelListener() {

            }
        });
    }

    /**
     * 待发货时取消订单需拨打电话
     */
    private void waitSendDialog() {
        // The positive button hands the service number to CommonUtil.dial; cancelling does
        // nothing.
        DialogHelper.createDialog("提示", String.format("取消订单需要拨打%s", Customer_Service_Phone), this);
        DialogHelper.setOnButtonClickListener(new DialogHelper.OnButtonClickListener() {
            @Override
            public void onPositiveListener() {
                CommonUtil.dial(OrderDetailActivity.this, Customer_Service_Phone);
            }

            @Override
            public void onCancelListener() {

            }
        });
    }


    /**
     * 删除订单
     */
    private void deleteOrder(final long orderId, String dialogContext) {
        DialogHelper.createDialog("提示", dialogContext, this);
        DialogHelper.setOnButtonClickListener(new DialogHelper.OnButtonClickListener() {
            @Override
            public void onPositiveListener() {
                // The long order id is narrowed to int for the repository call. Unlike editOrder,
                // no progress dialog is shown.
                mOrderRepository.deleteOrder((int) orderId, new DataCallBack<EditReBean>() {
                    @Override
                    public void onSuccess(EditReBean data) {
                        // The event lets other subscribers react to the changed order before this
                        // screen closes.
                        EventBus.getDefault().post(new CancelOrderEvenSuccess());
                        ToastHelper.ShowToast("已删除", OrderDetailActivity.this);
                        finish();
                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        ToastHelper.ShowToast(response.getInfo(), OrderDetailActivity.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }

            @Override
            public void onCancelListener() {

            }
        });
    }

    private void editOrder(final String orderNo) {
        // The progress dialog is dismissed in onComplete, whether the request succeeded or failed.
        showProgressDialog("处理中");
        mOrderRepository.confirmGet(orderNo, new DataCallBack<EditReBean>() {
            @Override
            public void onSuccess(EditReBean data) {
                // Same success path as delete and cancel: post the event, show a toast, close the
                // screen.
                EventBus.getDefault().post(new CancelOrderEvenSuccess());
                ToastHelper.ShowToast("交易成功", OrderDetailActivity.this);
                finish();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), OrderDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }


    private void cancelOrder(String dialogContext, final String reason, final String orderNo) {
        DialogHelper.createDialog("提示", dialogContext, this);
        DialogHelper.setOnButtonClickListener(new DialogHelper.OnButtonClickListener() {
            @Override
            public void onPositiveListener() {
                // Sends the order number and the chosen reason; on error the screen stays open
                // with the server message.
                mOrderRepository.cancelOrder(orderNo, reason, new DataCallBack<EditReBean>() {
                    @Override
                    public void onSuccess(EditReBean data) {
                        EventBus.getDefault().post(new CancelOrderEvenSuccess());
                        ToastHelper.ShowToast("已取消", OrderDetailActivity.this);
                        finish();
                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        ToastHelper.ShowToast(response.getInfo(), OrderDetailActivity.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onCancelListener() {

            }
        });
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, so finish runs there after a payment
     * elsewhere succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent even) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the ButterKnife views, releases the repository and unregisters from EventBus, so
        // the bus keeps no reference to the destroyed activity.
        unbinder.unbind();
        mOrderRepository.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner, non-static class, because it uses the activity's getResources and startActivity.
     */
    private class MyClickSpan extends ClickableSpan {
        private int resID;

        private MyClickSpan(int resID) {
            this.resID = resID;
        }

        public MyClickSpan(String color, Intent intent) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // resID is a color resource id resolved at draw time, and the underline is removed so
            // the number looks like colored text.
            ds.setColor(getResources().getColor(resID));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            String phoneUri = "tel:" + Customer_Service_Phone;
            Uri uri = Uri.parse(phoneUri);
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);

        }
    }
}
