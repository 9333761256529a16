/*
 * Transfer row view: it inflates its layout into this RelativeLayout, finds three text fields and
 * sets a counterpart title, a time and an amount. The title combines a name with a phone number.
 * The long time setter hides the field for zero, and the amount is written as given.
 */
package cn.evmerix.nuojiali.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.base.util.DateUtils;
import cn.evmerix.nuojiali.R;

public class ItemTransferView extends RelativeLayout {

    private Context mContext;

    TextView mTvRecharge;
    TextView mTvMoney;
    TextView mTvTime;

    public ItemTransferView(Context context) {
        this(context, null);
    }

    public ItemTransferView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTransferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_transfer_item, this);
        mTvMoney = (TextView) view.findViewById(R.id.tv_money);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvRecharge = (TextView) view.findViewById(R.id.tv_recharge);
    }
    @SuppressLint("SetTextI18n")
    public void setTiltle(String name, String phone) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // A phone that is empty or starts with an asterisk is left out. So "name" with "*12345"
        // shows "name", while "name" with "12345" shows "name(12345)".
        if (TextUtils.isEmpty(phone)||phone.startsWith("*")){
            mTvRecharge.setText(name);
        }else {
            mTvRecharge.setText(name + "(" + phone + ")");
        }
    }

    /**
     * Zero hides the time field; a nonzero value makes it visible again, so a reused row recovers.
     */
    public void setTime(long earnDate) {
        if (earnDate != 0) {
            mTvTime.setVisibility(VISIBLE);
            mTvTime.setText(DateUtils.formatDataTime(earnDate));
        } else {
            mTvTime.setVisibility(GONE);
        }
    }

    public void setTime(String earnDate) {
        mTvTime.setVisibility(VISIBLE);
        mTvTime.setText(DateUtils.formatDataTimeSS(earnDate));
    }

    public void setContent(String content) {
        mTvMoney.setText(String.format("%s", content));
    }

}
