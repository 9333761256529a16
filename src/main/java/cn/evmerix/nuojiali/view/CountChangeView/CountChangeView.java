/*
 * Quantity stepper: inflates a minus icon, a count label and a plus icon, and keeps the current
 * count only as the label's text, which every read parses back. Clicks on the icons move that
 * count between 1 and the cap given by setMaxGoodsCount. When a limit blocks a step, a toast is
 * shown instead; each accepted step is reported to the registered listener. The cap starts at 0,
 * so it must be set before the plus icon can raise anything.
 */
package cn.evmerix.nuojiali.view.CountChangeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.nuojiali.R;

/**
 * 描述：改变商品数量的View
 */
public class CountChangeView extends LinearLayout implements ICountChangeView {

    @BindView(R.id.iv_reduce_count)
    ImageView mIvReduceCount;
    @BindView(R.id.tv_goods_count)
    TextView mTvGoodsCount;
    @BindView(R.id.iv_add_count)
    ImageView mIvAddCount;
    private OnGoodsCountChangeListener mGoodsCountChangeListener;
    private int mMaxGoodsCount;
    private Context mContext;

    public CountChangeView(Context context) {
        this(context, null);
    }

    public CountChangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Both click handlers are attached only after inflation and binding, because they
        // dereference the bound icon fields.
        init(context);
        setOnAddClickListener();
        setOnReduceClickListener();
    }

    private void init(Context context) {
        inflate(context, R.layout.view_change_count, this);
        ButterKnife.bind(this);
    }

    @Override
    public int getGoodsCount() {
        // Parses the label text, so it throws NumberFormatException if the label does not hold a
        // whole number.
        return Integer.parseInt(mTvGoodsCount.getText().toString().trim());
    }

    @Override
    public void setGoodsCount(int goodsCount) {
        // Values of zero or below leave the label unchanged and only show a toast; no upper bound
        // is checked here.
        if (goodsCount > 0) {
            mTvGoodsCount.setText(String.valueOf(goodsCount));
        } else {
            ToastHelper.ShowToast("商品数量不能小于1", mContext);
        }

    }

    @Override
    public void setMaxGoodsCount(int maxGoodsCount) {
        mMaxGoodsCount = maxGoodsCount;
    }

    /**
     * 添加商品数量
     */
    @Override
    public void setOnAddClickListener() {
        mIvAddCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int mGoodsCount = getGoodsCount();
                // Example with a cap of 5: a count of 4 becomes 5 and the listener receives 5; at
                // 5 the step is refused.
                if (mGoodsCount < mMaxGoodsCount) {
                    setGoodsCount(++mGoodsCount);
                    if (mGoodsCountChangeListener != null) {
                        mGoodsCountChangeListener.onGoodsCountChange(getGoodsCount());
                    }
                } else {
                    ToastHelper.ShowToast("库存已达到上限", mContext);
                }
            }
        });
    }

    /**
     * 减少商品数量
     */
    @Override
    public void setOnReduceClickListener() {
        mIvReduceCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int mGoodsCount = getGoodsCount();
                // Counts of 1 or less are refused, so this button never takes the label below 1.
                if (mGoodsCount > 1) {
                    setGoodsCount(--mGoodsCount);
                    if (mGoodsCountChangeListener != null) {
                        mGoodsCountChangeListener.onGoodsCountChange(getGoodsCount());
                    }
                } else {
                    ToastHelper.ShowToast("商品数量不能少于一件", mContext);
                }
            }
        });
    }

    /**
     * 设置改变商品数量的监听
     */
    @Override
    public void setOnGoodsCountChangeListener(OnGoodsCountChangeListener onGoodsCountChangeListener) {
        mGoodsCountChangeListener = onGoodsCountChangeListener;
    }

}
