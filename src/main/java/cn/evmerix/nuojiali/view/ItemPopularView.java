/*
 * Wallet row view whose title, amount and time fields are injected by ButterKnife after the layout
 * is inflated into this RelativeLayout. Each setter writes one field. The time setters make the
 * time field visible before formatting, and the amount setter adds a plus sign to values without a
 * minus.
 */
package cn.evmerix.nuojiali.view;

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

public class ItemPopularView extends RelativeLayout {

    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    private Context mContext;

    public ItemPopularView(Context context) {
        this(context, null);
    }

    public ItemPopularView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemPopularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // Inflation has to happen before ButterKnife.bind(this), since the bound ids are looked up
        // among the children it adds.
        View.inflate(context, R.layout.view_wallet_item, this);
        ButterKnife.bind(this);
    }


    public void setTiltle(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mTvRecharge.setText(content);
    }

    /**
     * The field is shown even for zero, in which case it keeps its earlier text.
     */
    public void setTime(long earnDate) {
        mTvTime.setVisibility(VISIBLE);
        if (earnDate == 0) {
            return;
        }
        mTvTime.setText(DateUtils.formatDataTime(earnDate));
    }

    public void setTime(String earnDate) {
        mTvTime.setVisibility(VISIBLE);
        mTvTime.setText(DateUtils.formatDataTimeSS(earnDate));
    }

    public void setContent(String content) {
        // Example: "8.00" is shown as "+8.00", while "-8.00" is shown unchanged.
        if (!content.contains("-")) {
            mTvMoney.setText(String.format("+%s", content));
        } else {
            mTvMoney.setText(String.format("%s", content));
        }
    }

}
