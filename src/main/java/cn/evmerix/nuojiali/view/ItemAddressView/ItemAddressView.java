/*
 * One address row: inflates its layout into this RelativeLayout, binds seven child views, and
 * exposes the name, phone and address as trimmed text. Setters turn null or empty input into an
 * empty label. Each listener setter hooks a click on one child and forwards it; a null listener is
 * ignored, leaving any handler set earlier in place. The default-address toggle also carries a
 * caller-assigned view id and a selected flag.
 */
package cn.evmerix.nuojiali.view.ItemAddressView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.nuojiali.R;

/**
 * 描述：收货地址item
 */
public class ItemAddressView extends RelativeLayout implements IItemAddressView {

    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_user_phonenum)
    TextView mTvUserPhoneNum;
    @BindView(R.id.tv_address_content)
    TextView mTvAddressContent;
    @BindView(R.id.tv_normal_address)
    TextView mTvNormalAddress;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.rl_normal_address)
    RelativeLayout mRlNormalAddress;
    private Context mContext;

    public ItemAddressView(Context context) {
        this(context, null);
    }

    public ItemAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.view_address_item, this);
        // Binding has to follow inflation, since the bound fields are looked up among the children
        // just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public String getUsername() {
        // Trimmed, so a label set with surrounding spaces does not read back the same.
        return mTvUsername.getText().toString().trim();
    }

    @Override
    public void setUsername(String username) {
        // null and empty input both show as an empty label.
        if (!TextUtils.isEmpty(username)) {
            mTvUsername.setText(username);
        } else {
            mTvUsername.setText("");
        }
    }

    @Override
    public String getPhoneNum() {
        return mTvUserPhoneNum.getText().toString().trim();
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            mTvUserPhoneNum.setText(phoneNum);
        } else {
            mTvUserPhoneNum.setText("");
        }
    }

    @Override
    public String getAddress() {
        return mTvAddressContent.getText().toString().trim();
    }

    @Override
    public void setAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            mTvAddressContent.setText(address);
        } else {
            mTvAddressContent.setText("");
        }
    }

    @Override
    public void setNormalAddressCheckListener(final OnNormalAddressCheckListener normalAddressCheckListener) {
        if (normalAddressCheckListener != null) {
            mTvNormalAddress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the toggle field rather than the click argument; here they are the
                    // same view.
                    normalAddressCheckListener.onNormalAddressCheck(mTvNormalAddress);
                }
            });
        }
    }

    @Override
    public void setOnEditButtonClickListener(final OnEditButtonClickListener editButtonClickListener) {
        if (editButtonClickListener != null) {
            mTvEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked edit view is forwarded as is.
                    editButtonClickListener.onEditButtonClick(v);
                }
            });
        }
    }

    @Override
    public void setOnDeleteButtonClickListener(final OnDeleteButtonClickListener deleteButtonClickListener) {
        if (deleteButtonClickListener != null) {
            mTvDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteButtonClickListener.onDeleteButtonClick(v);
                }
            });
        }
    }

    /**
     * 设置是否选中默认地址
     */
    public void setSelectedAddress(boolean isSelect) {
        // Only changes the view's selected state; no listener is called.
        mTvNormalAddress.setSelected(isSelect);
    }

    public int getSelectedId() {
        return mTvNormalAddress.getId();
    }

    public void setSelectedId(int id) {
        // Replaces the toggle's view id with the given value; the bound field still points at the
        // view, so the other methods here keep working.
        mTvNormalAddress.setId(id);
    }

    /**
     * 点击ItemView的回调
     */
    public void setOnAddressItemClickListener(final OnAddressItemClickListener onAddressItemClickListener) {
        if (onAddressItemClickListener != null) {
            // Hooked on the rl_normal_address layout rather than on the toggle text.
            mRlNormalAddress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddressItemClickListener.onAddressItemClick();
                }
            });
        }
    }

    public interface OnAddressItemClickListener {
        void onAddressItemClick();
    }

}
