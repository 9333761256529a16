/*
 * Bottom purchase bar with a favourite checkbox, a store entry, add-to-cart and buy buttons, and a
 * cart count badge. Clicks on the four controls go through one bound handler to a single optional
 * listener. With no listener set, clicks do nothing. setCarNumber controls the badge's text and
 * visibility on its own.
 */
package cn.evmerix.nuojiali.view.buyBottomLayoutView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.nuojiali.R;

public class BuyBottomLayoutView extends RelativeLayout {
    @BindView(R.id.collect)
    CheckBox mCollect;
    @BindView(R.id.store)
    TextView mStore;
    @BindView(R.id.addCar)
    TextView mAddCar;
    @BindView(R.id.buy)
    TextView mBuy;
    @BindView(R.id.point)
    TextView mPoint;

    private Context mContext;
    private boolean mStatus;
    private OnBuyBottomLayoutListener mOnBuyBottomLayoutListener;

    public BuyBottomLayoutView(Context context) {
        this(context, null);
    }

    public BuyBottomLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyBottomLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_buy_bottom_layout, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * ButterKnife sends all four controls here, and the view id picks the callback. Clicks are
     * dropped when no listener is registered.
     */
    @OnClick({R.id.collect, R.id.store, R.id.addCar, R.id.buy})
    public void onViewClicked(View view) {
        if (mOnBuyBottomLayoutListener != null) {
            switch (view.getId()) {
                case R.id.collect:
                    // Passes the CheckBox itself, so the listener can read or change its checked
                    // state. A CheckBox toggles before its click callback runs, so the listener
                    // sees the new state.
                    mOnBuyBottomLayoutListener.collectListener(mCollect);
                    break;
                case R.id.store:
                    mOnBuyBottomLayoutListener.storeListener();
                    break;
                case R.id.addCar:
                    mOnBuyBottomLayoutListener.addCarListener();
                    break;
                case R.id.buy:
                    mOnBuyBottomLayoutListener.buyListener();
                    break;
            }
        }
    }

    /**
     * 底部购买栏按钮点击事件监听
     */
    public interface OnBuyBottomLayoutListener {
        /**
         * 收藏按钮点击事件
         */
        void collectListener(CheckBox mCollect);

        /**
         * 进店逛逛按钮点击事件监听
         */
        void storeListener();

        /**
         * 加入购物车按钮点击事件监听
         */
        void addCarListener();

        /**
         * 直接购买按钮点击事件监听
         */
        void buyListener();
    }

    /**
     * 获取收藏按钮
     */
    public CheckBox getCollect() {
        return mCollect;
    }

    /**
     * 显示购物车角标数量
     */
    public void setCarNumber(int quantity) {
        // Counts of zero or less hide the badge. Counts from 1 to 99 show the number. Larger
        // counts first set the number, then overwrite it, so 150 shows "...".
        if (quantity > 0) {
            mPoint.setVisibility(VISIBLE);
            mPoint.setText(String.valueOf(quantity));
            if (quantity > 99) {
                mPoint.setText("...");
            }
        } else {
            mPoint.setVisibility(GONE);
        }
    }

    /**
     * 获取收藏状态
     */
    public boolean getCollectStatus() {
        return mStatus;
    }

    /**
     * A null argument is ignored, and the current listener is kept.
     */
    public void setOnBuyBottomLayoutListener(OnBuyBottomLayoutListener onBuyBottomLayoutListener) {
        if (onBuyBottomLayoutListener != null) {
            this.mOnBuyBottomLayoutListener = onBuyBottomLayoutListener;
        }
    }
}
