/*
 * Row view for a bonus or commission record: it inflates its layout into this RelativeLayout,
 * holds four text fields and exposes setters that each write one field. Most setters skip empty or
 * zero input and keep whatever text was already there, which matters when a row is reused. Dates
 * come in as a long or a string and go through DateUtils. Money comes in as a string with sign
 * handling, or as a double formatted through MoneyHelper.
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
import cn.evmerix.nuojiali.helper.MoneyHelper;

public class ItemBonusRecordView extends RelativeLayout {

    private Context mContext;

    TextView tvTitle;
    TextView tvFrom;
    TextView tvMoney;
    TextView tvDate;

    public ItemBonusRecordView(Context context) {
        this(context, null);
    }

    public ItemBonusRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemBonusRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_commission_item, this);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvFrom = (TextView) view.findViewById(R.id.tv_from);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
    }


    /**
     * Empty or null titles leave the previous text untouched.
     */
    public void setTiltle(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        tvTitle.setText(content);
    }

    /**
     * Zero means no date and leaves the field as it was.
     */
    public void setDate(long timestmp) {
        if (timestmp == 0) {
            return;
        }
        tvDate.setText(DateUtils.formatDataTime(timestmp));
    }

    /**
     * No empty check here; the string goes straight to DateUtils.formatDataTimeSS.
     */
    public void setDate(String timestmp) {
        tvDate.setText(DateUtils.formatDataTimeSS(timestmp));
    }

    public void setFromPeople(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Prefixes the source name with the label meaning contribution source.
        tvFrom.setText("贡献来源:" + content);
    }

    /**
     * A value without a minus sign gets a leading plus, so "12.50" becomes "+12.50" while "-3"
     * stays "-3"; a null string throws.
     */
    public void setMoney(String money) {
        if (!money.contains("-")) {
            tvMoney.setText(String.format("+%s", money));
        } else {
            tvMoney.setText(String.format("%s", money));
        }
    }

    /**
     * This overload prefixes the yuan sign instead of a sign character and skips zero, so a zero
     * amount leaves the old text.
     */
    @SuppressLint("SetTextI18n")
    public void setMoney(double money) {
        if (money == 0) {
            return;
        }
        tvMoney.setText("¥" + MoneyHelper.format(money));
    }
}
