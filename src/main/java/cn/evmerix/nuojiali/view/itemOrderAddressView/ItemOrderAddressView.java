/*
 * A LinearLayout that shows one order's recipient name, phone number and address. The constructor
 * inflates the address layout as a single child and binds the three text fields with ButterKnife.
 * Each setter then writes into one bound field.
 */
package cn.evmerix.nuojiali.view.itemOrderAddressView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.nuojiali.R;

public class ItemOrderAddressView extends LinearLayout {
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_user_phonenum)
    TextView mTvUserPhonenum;
    @BindView(R.id.tv_address_content)
    TextView mTvAddressContent;

    private Context mContext;

    public ItemOrderAddressView(Context context) {
        this(context, null);
    }

    public ItemOrderAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemOrderAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public void init() {
        // Inflated with attachToRoot false, so the addView below is what attaches it. Binding runs
        // against this inflated view because the three ids live inside it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_address_view, this, false);
        addView(view);
        ButterKnife.bind(this,view);
    }

    public void setUsername(String username) {
        // A null or empty value keeps the text already shown instead of clearing it; the other two
        // setters behave the same way.
        if(!TextUtils.isEmpty(username)){
            mTvUsername.setText(username);
        }
    }

    public void setAddressContent(String addressContent) {
        if(!TextUtils.isEmpty(addressContent)){
            mTvAddressContent.setText(addressContent);
        }
    }

    public void setUserPhonenum(String userPhonenum) {
        if(!TextUtils.isEmpty(userPhonenum)){
            mTvUserPhonenum.setText(userPhonenum);
        }
    }
}
