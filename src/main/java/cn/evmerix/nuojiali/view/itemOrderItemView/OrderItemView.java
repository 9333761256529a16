/*
 * A RelativeLayout card for one entry in an order list. It shows a status line, a gray and a
 * yellow action button, a container of goods rows, and count and subtotal text. setOrderStatus
 * turns a status code into header and button labels through setHeadMessage. Callers add goods rows
 * to the container that getGoodsContainer returns. Clicks on either button go to a single listener
 * and are dropped while none is set.
 */
package cn.evmerix.nuojiali.view.itemOrderItemView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.data.Constants;
import cn.evmerix.nuojiali.R;

/**
 * Description：我的订单条目
 */
public class OrderItemView extends RelativeLayout {
    @BindView(R.id.tv_pay_status)
    TextView mTvPayStatus;
    @BindView(R.id.tv_gray_btn)
    TextView mTvGrayBtn;
    @BindView(R.id.tv_yellow_btn)
    TextView mTvYellowBtn;
    @BindView(R.id.goods_container)
    LinearLayout mGoodsContainer;
    @BindView(R.id.tv_goods_count)
    TextView mTvGoodsCount;
    @BindView(R.id.tv_goods_msg)
    TextView mTvGoodsMsg;

    /**
     * Null until setOnItemButtonClickListener is called; passing null there removes it again.
     */
    private OnItemButtonClickListener mItemButtonClickListener;

    public interface OnItemButtonClickListener {
        void onGrayButtonClick();

        void onYellowButtonClick();
    }

    public OrderItemView(Context context) {
        this(context, null);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // inflate attaches the layout to this view, so ButterKnife.bind(this) can find the ids in
        // its own tree. Every setter relies on this binding having run.
        inflate(context, R.layout.view_order_item, this);
        ButterKnife.bind(this);
    }

    public void setPayStatus(String status){
        // An empty status is ignored here, which is why the default branch of setOrderStatus
        // clears the text directly.
        if (!TextUtils.isEmpty(status)) mTvPayStatus.setText(status);
    }

    public void setGrayBtnMsg(String message) {
        // The label doubles as the visibility switch. Non-empty text shows the button; null or
        // empty text hides it and leaves the old label in place.
        if (!TextUtils.isEmpty(message)) {
            mTvGrayBtn.setText(message);
            setGrayBtnShow(true);
        } else {
            setGrayBtnShow(false);
        }
    }

    public void setYellowBtnMsg(String message) {
        if (!TextUtils.isEmpty(message)) {
            mTvYellowBtn.setText(message);
            setYellowBtnShow(true);
        } else {
            setYellowBtnShow(false);
        }
    }

    public void setGoodsCount(int count) {
        // For example, a count of 3 gives "共3件商品".
        mTvGoodsCount.setText(String.format("共%s件商品", String.valueOf(count)));
    }

    public void setGoodsMsg(String goodsMoney, String tipMoney) {
        // Both amounts are inserted exactly as passed. For example, "99.00" and "10.00" give "小计：¥
        // 99.00（含运费¥ 10.00）".
        mTvGoodsMsg.setText(String.format("小计：¥ %s（含运费¥ %s）", goodsMoney, tipMoney));
    }

    public void setGrayBtnShow(boolean isShow) {
        // GONE also removes the button's space from the layout.
        mTvGrayBtn.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setYellowBtnShow(boolean isShow) {
        mTvYellowBtn.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Returns the live container, so rows a caller adds appear in this card.
     */
    public LinearLayout getGoodsContainer() {
        return mGoodsContainer;
    }

    @OnClick({R.id.tv_gray_btn, R.id.tv_yellow_btn})
    public void onViewClicked(View view) {
        if (null == mItemButtonClickListener) return;
        // One handler serves both buttons and dispatches on the id of the view that was clicked.
        switch (view.getId()) {
            case R.id.tv_gray_btn:
                mItemButtonClickListener.onGrayButtonClick();
                break;
            case R.id.tv_yellow_btn:
                mItemButtonClickListener.onYellowButtonClick();
                break;
            default:
                break;
        }
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        mItemButtonClickListener = onItemButtonClickListener;
    }

    /**
     * Codes not listed clear the status and hide both buttons. Every listed code shows the gray
     * button; only 11 and 114 also show the yellow one, the rest hide it through the empty message.
     */
    public void setOrderStatus(int orderStatus) {
        switch (orderStatus) {
            case Constants.WAIT_PAY: // 待付款
                setHeadMessage("待付款", "取消订单", "立即支付");
                break;
            case Constants.WAIT_SEND: // 待发货
                setHeadMessage("待发货", "取消订单", "");
                break;
            case Constants.WAIT_GET: // 待收货
                setHeadMessage("待收货", "确认收货", "");
                break;
            case Constants.BUSINESS_SUCCESS_N: // 交易完成
                setHeadMessage("交易完成", "删除订单", "评价");
                break;
            case Constants.BUSINESS_SUCCESS_Y: // 交易成功
                setHeadMessage("交易成功", "删除订单", "");
                break;
            case Constants.BUSINESS_CLOSE: // 交易关闭
                setHeadMessage("交易关闭", "删除订单", "");
                break;
            case Constants.REFUND_NO: // 未退款
                setHeadMessage("未退款", "删除订单", "");
                break;
            case Constants.REFUND_ING: // 退款中
                setHeadMessage("退款中", "删除订单", "");
                break;
            case Constants.REFUND_YES: // 已退款
                setHeadMessage("已退款", "删除订单", "");
                break;
            default:
                // Needed because setPayStatus skips empty strings. Without it, the status from an
                // earlier call would stay visible.
                mTvPayStatus.setText("");
                setHeadMessage("", "", "");
                break;
        }
    }

    /**
     * Sets the status line and then the two buttons. Each button is shown or hidden according to
     * whether its label is empty.
     */
    private void setHeadMessage(String goodsStatus, String grayBtnMsg, String yellowBtnMsg) {
        setPayStatus(goodsStatus);
        setGrayBtnMsg(grayBtnMsg);
        setYellowBtnMsg(yellowBtnMsg);
    }
}
