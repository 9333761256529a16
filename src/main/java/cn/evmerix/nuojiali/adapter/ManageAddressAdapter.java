/*
 * Lists delivery addresses, with one ItemAddressView row per AddressBean showing name, phone, one
 * joined address string and a default-address marker. Each bind also registers four row callbacks:
 * default toggle, edit, delete and row tap. Each callback forwards the bound bean to one
 * OnAddressChangeListener; the default toggle also passes its position and the tapped TextView.
 * The listener is read at tap time, so it may be set before or after rows are bound, and while it
 * is null these four taps are ignored.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.address.AddressBean;
import cn.evmerix.nuojiali.view.ItemAddressView.IItemAddressView;
import cn.evmerix.nuojiali.view.ItemAddressView.ItemAddressView;

public class ManageAddressAdapter extends RecyclerLoadMoreBaseAdapter<AddressBean> {

    public ManageAddressAdapter(Context context, RecyclerView owner) {
        super(context, owner);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemAddressView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.setData(entities.get(position));
        // Listeners are registered again on every bind because holders are reused, so the captured
        // bean and position match the row now shown.
        viewHolder.setListener( entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemAddressView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = ((ItemAddressView) itemView);
        }

        private void setData(AddressBean addressBean) {
            mItemView.setUsername(addressBean.getUserName());
            mItemView.setPhoneNum(addressBean.getMobile());
            // The parts are joined by plain concatenation with no separators: province "A", city
            // "B", district "C" and location "D" give "ABCD". A missing district takes the second
            // branch and gives "ABD". A missing province or city leaves the text empty, even when
            // a location exists.
            if (addressBean.getProvince() != null && addressBean.getCity() != null && addressBean.getDistrict() != null) {
                mItemView.setAddress(addressBean.getProvince().getName() + addressBean.getCity().getName() + addressBean.getDistrict().getName() + addressBean.getLocation());
            } else if (addressBean.getProvince() != null && addressBean.getCity() != null) {
                mItemView.setAddress(addressBean.getProvince().getName() + addressBean.getCity().getName() + addressBean.getLocation());
            } else {
                mItemView.setAddress("");
            }
            mItemView.setSelectedAddress(addressBean.isDefaultAddr());
        }

        private void setListener(final AddressBean bean, final int position) {
            mItemView.setNormalAddressCheckListener(new IItemAddressView.OnNormalAddressCheckListener() {
                @Override
                public void onNormalAddressCheck(TextView view) {
                    if (mAddressChangeListener != null) {
                        // The tapped TextView and the position go along with the bean; what the
                        // marker shows afterwards is left to the listener.
                        mAddressChangeListener.onNormalAddressChange(bean,position, view);
                    }
                }
            });
            mItemView.setOnEditButtonClickListener(new IItemAddressView.OnEditButtonClickListener() {
                @Override
                public void onEditButtonClick(View v) {
                    if (mAddressChangeListener != null) {
                        mAddressChangeListener.onEditAddressClick(bean);
                    }
                }
            });
            mItemView.setOnDeleteButtonClickListener(new IItemAddressView.OnDeleteButtonClickListener() {
                @Override
                public void onDeleteButtonClick(View v) {
                    if (mAddressChangeListener != null) {
                        mAddressChangeListener.onDeleteAddressClick(bean);
                    }
                }
            });
            mItemView.setOnAddressItemClickListener(new ItemAddressView.OnAddressItemClickListener() {
                @Override
                public void onAddressItemClick() {
                    if (mAddressChangeListener != null) {
                        mAddressChangeListener.onAddressDetailClick(bean);
                    }
                }
            });
        }
    }

    /**
     * Shared by every row; null until setOnAddressChangeListener is called.
     */
    private OnAddressChangeListener mAddressChangeListener;

    public void setOnAddressChangeListener(OnAddressChangeListener addressChangeListener) {
        mAddressChangeListener = addressChangeListener;
    }

    /**
     * Callbacks for the four row actions; all but onNormalAddressChange receive only the bound
     * bean.
     */
    public interface OnAddressChangeListener {
        void onDeleteAddressClick(AddressBean addressBean);

        void onEditAddressClick(AddressBean addressBean);

        void onNormalAddressChange(AddressBean addressBean, int position, TextView isSelect);

        void onAddressDetailClick(AddressBean addressBean);
    }
}
