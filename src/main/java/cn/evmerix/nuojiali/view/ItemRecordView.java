/*
 * Record row view: it inflates its layout into this RelativeLayout, looks up four text fields and
 * offers setters for the title, time, amount and a second charge text. Unlike the wallet row, a
 * zero long time hides the time field instead of leaving it visible. The amount is written as
 * given, without an added sign.
 */
package cn.evmerix.nuojiali.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.base.util.DateUtils;
import cn.evmerix.nuojiali.R;

public class ItemRecordView extends RelativeLayout {

    private Context mContext;

    TextView mTvRecharge;
    TextView mTvMoney;
    TextView mTvTime;
    TextView recharge;

    public ItemRecordView(Context context) {
        this(context, null);
    }

    public ItemRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_record_item, this);
        mTvMoney = (TextView) view.findViewById(R.id.tv_money);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvRecharge = (TextView) view.findViewById(R.id.tv_recharge);
        recharge = (TextView) view.findViewById(R.id.recharge);
    }


    /**
     * Empty or null titles leave the previous text unchanged.
     */
    public void setTiltle(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mTvRecharge.setText(content);
    }

    /**
     * Zero is treated as no time and hides the field; any other value shows it again, so a reused
     * row recovers after being hidden.
     */
    public void setTime(long earnDate) {
        if (earnDate != 0) {
            mTvTime.setVisibility(VISIBLE);
            mTvTime.setText(DateUtils.formatDataTime(earnDate));
        } else {
            mTvTime.setVisibility(GONE);
        }
    }

    /**
     * Always makes the field visible, undoing a GONE set by the long overload.
     */
    public void setTime(String earnDate) {
        mTvTime.setVisibility(VISIBLE);
        mTvTime.setText(DateUtils.formatDataTimeSS(earnDate));
    }

    public void setContent(String content) {
        mTvMoney.setText(String.format("%s", content));
    }

    /**
     * Writes to the field with id recharge, which is separate from the title field tv_recharge.
     */
    public void setCharge(String content) {
        recharge.setText(String.format("%s", content));
    }
}
