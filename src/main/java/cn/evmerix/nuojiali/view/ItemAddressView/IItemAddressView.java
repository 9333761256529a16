/*
 * Contract for one delivery address row: text getters and setters for name, phone and address,
 * plus callbacks for the default-address toggle, edit and delete.
 */
package cn.evmerix.nuojiali.view.ItemAddressView;

import android.view.View;
import android.widget.TextView;

public interface IItemAddressView {

    String getUsername();

    void setUsername(String username);

    String getPhoneNum();

    void setPhoneNum(String phoneNum);

    String getAddress();

    void setAddress(String address);

    void setNormalAddressCheckListener(OnNormalAddressCheckListener normalAddressCheckListener);

    void setOnEditButtonClickListener(OnEditButtonClickListener editButtonClickListener);

    void setOnDeleteButtonClickListener(OnDeleteButtonClickListener deleteButtonClickListener);

    interface OnNormalAddressCheckListener {
        /**
         * Receives the toggle view itself so the caller can change its selected state.
         */
        void onNormalAddressCheck(TextView tvNormalAddress);
    }

    interface OnEditButtonClickListener {
        void onEditButtonClick(View view);
    }

    interface OnDeleteButtonClickListener {
        void onDeleteButtonClick(View view);
    }

}
