/*
 * Shows one row of the wallet list: a recharge description, an optional order number, an optional
 * time and a signed amount. The setters write into views bound right after inflation. Most setters
 * ignore empty or zero input and leave the view as it was. setAddMoney, setReduceMoney and
 * setTvMoney all write to the same amount view, so the last one called decides what is shown.
 */
package cn.evmerix.nuojiali.view.ItemWalletView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.DateUtils;
import cn.evmerix.nuojiali.R;

/**
 * 描述: 钱包列表样式
 */
public class ItemWalletView extends RelativeLayout {

    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    private Context mContext;

    public ItemWalletView(Context context) {
        this(context, null);
    }

    public ItemWalletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemWalletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        // This overload of inflate attaches the layout directly under this view, so
        // ButterKnife.bind(this) can find the children in this view's own tree.
        inflate(context, R.layout.view_wallet_item, this);
        ButterKnife.bind(this);
    }

    /**
     * 设置 充值内容
     */
    public void setRecharge(String msg) {
        // A null or empty message leaves the previous text unchanged.
        if (!TextUtils.isEmpty(msg)) {
            mTvRecharge.setText(msg);
        }
    }

    /**
     * 设置订单
     */
    public void setOrder(String order) {
        if (!TextUtils.isEmpty(order)) {
            mTvOrder.setVisibility(View.VISIBLE);
            // Also makes the order view visible; for example "A1" is shown as "（单号：A1）".
            mTvOrder.setText(String.format("（单号：%s）", order));
        }
    }

    /**
     * 设置 +
     */
    public void setAddMoney(String addMoney) {
        // Shares mTvMoney with setReduceMoney and setTvMoney; for example "5" becomes "+5".
        if (!TextUtils.isEmpty(addMoney)) {
            mTvMoney.setText("+" + addMoney);
        }
    }

    /**
     * 设置 -
     */
    public void setReduceMoney(String reduceMoney) {
        if (!TextUtils.isEmpty(reduceMoney)) {
            mTvMoney.setText("-" + reduceMoney);
        }
    }

    /**
     * 设置 金额或者优惠
     */
    public void setTvMoney(String amount) {
        // The amount must not be null. Any string without a "-" gets a "+" prefix, so "5" shows
        // "+5", while "-5" is shown as it is.
        if (!amount.contains("-")) {
            mTvMoney.setText(String.format("+%s", amount));
        } else {
            mTvMoney.setText(amount);
        }
    }

    /**
     * 设置 时间
     */
    public void setTime(long time) {
        // A time of zero is treated as "no time", and the view's visibility is left untouched.
        if (time != 0) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(DateUtils.formatDataTime(time));
        }
    }

    /**
     * 订单显示
     */
    public void setOrderShow(boolean isShow) {
        // Overrides whatever visibility setOrder applied before it.
        mTvOrder.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
