package cn.evmerix.nuojiali.ui.mine.address;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.region.RegionSelectDialog;
import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.address.AddressBean;
import cn.evmerix.data.data.bean.address.postBean.EditAddressBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.addr.AddressRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;

/**
 * Edits an existing address passed in by start(). It reuses the add-address layout with the delete
 * button shown. Region picks from RegionSelectDialog come back through onSelect and write their
 * ids into mAddressBean.
 */
public class EditAddressActivity extends BaseHeadActivity implements RegionSelectDialog.Listener {
    @BindView(R.id.et_get_goods_name)
    EditText mEtGetGoodsName;
    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.tv_city_content)
    TextView mTvCityContent;
    @BindView(R.id.et_detail_address)
    EditText mEtDetailAddress;
    @BindView(R.id.tv_normal_address)
    TextView mTvNormalAddress;
    private AddressRepository mRepository;
    private Unbinder unbinder;

    private AddressBean mAddressBean;

    @BindView(R.id.tv_delete_address)
    TextView mTvDeleteAddress;

    /**
     * 是否是默认地址
     */
    private boolean isDefault;

    /**
     * The bean travels as a Serializable under "EDIT_USER_MSG", the same key onCreate reads back.
     * Change both together.
     */
    public static void start(Context context, AddressBean bean) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EDIT_USER_MSG", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        unbinder = ButterKnife.bind(this);
        //设置删除按钮可见
        mTvDeleteAddress.setVisibility(View.VISIBLE);
        // Expects the extras that start() supplies; getExtras() returns null for an Intent started
        // without any.
        mAddressBean = (AddressBean) getIntent().getExtras().getSerializable("EDIT_USER_MSG");
        mRepository = new AddressRepository();
        init();
        initData();
    }

    private void init() {
        getBaseHeadView().showTitle("编辑地址");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getBaseHeadView().showHeadRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndUploadAddress();
            }
        });
    }

    private void initData() {
        if (mAddressBean != null) {
            mEtGetGoodsName.setText(mAddressBean.getUserName());
            // Places the cursor at the end of the prefilled text. User name, mobile and location
            // must be non-null here, since their length() is taken.
            mEtGetGoodsName.setSelection(mAddressBean.getUserName().length());

            mEtPhoneNumber.setText(mAddressBean.getMobile());
            mEtPhoneNumber.setSelection(mAddressBean.getMobile().length());

            // District can be null, and then only province and city are shown. For example, "广东省"
            // + "广州市" gives "广东省广州市".
            if (mAddressBean.getDistrict() == null) {
                mTvCityContent.setText(mAddressBean.getProvince().getName() + mAddressBean.getCity().getName());
            } else {
                mTvCityContent.setText(mAddressBean.getProvince().getName() + mAddressBean.getCity().getName() + mAddressBean.getDistrict().getName());
            }

            mEtDetailAddress.setText(mAddressBean.getLocation());
            mEtDetailAddress.setSelection(mAddressBean.getLocation().length());

            mTvNormalAddress.setSelected(mAddressBean.isDefaultAddr());
            // Records the default state as loaded, not as toggled later. onViewClicked uses it to
            // refuse unsetting the default address.
            isDefault = mAddressBean.isDefaultAddr();
        }
    }

    /**
     * 保存并上传地址
     */
    private void saveAndUploadAddress() {
        // Checks run in this order, and the first failure shows its toast and stops. mAddressBean
        // is only modified once every check passes. The region is only checked for non-empty text,
        // because its ids already sit in mAddressBean from loading or from onSelect.
        String name = mEtGetGoodsName.getText().toString().trim();
        String phone = mEtPhoneNumber.getText().toString().trim();
        String city = mTvCityContent.getText().toString().trim();
        String detailAddress = mEtDetailAddress.getText().toString().trim();

        boolean normal = mTvNormalAddress.isSelected();

        if (TextUtils.isEmpty(name)) {
            ToastHelper.ShowToast("收货人不能为空", this);
        } else if (TextUtils.isEmpty(phone)) {
            ToastHelper.ShowToast("手机号码不能为空", this);
        } else if (!RegexUtils.checkMobile(phone)) {
            ToastHelper.ShowToast("请输入正确的手机号码", this);
        } else if (TextUtils.isEmpty(city)) {
            ToastHelper.ShowToast("省市区不能为空", this);
        } else if (TextUtils.isEmpty(detailAddress)) {
            ToastHelper.ShowToast("详细地址不能为空", this);
        } else {
            // Form values go into mAddressBean first because updateAddress builds the request body
            // from the bean.
            mAddressBean.setUserName(name);
            mAddressBean.setMobile(phone);
            mAddressBean.setLocation(detailAddress);
            mAddressBean.setDefaultAddr(normal);
            updateAddress(normal);
        }
    }

    /**
     * 上传地址
     *
     * @param addrState 地址状态：true：默认，false：普通
     */
    private void updateAddress(boolean addrState) {
        // The dialog is dismissed in onComplete, so it closes whether the update succeeds or
        // fails.
        showProgressDialog("正在修改...");
        // A separate post bean carries the fields. The address id goes in as the first argument of
        // the call, not in the body.
        EditAddressBean addressBean = new EditAddressBean();
        addressBean.setDefaultAddr(addrState);
        addressBean.setProvinceId(mAddressBean.getProvinceId());
        addressBean.setCityId(mAddressBean.getCityId());
        addressBean.setDistrictId(mAddressBean.getDistrictId());
        addressBean.setLocation(mAddressBean.getLocation());
        addressBean.setMobile(mAddressBean.getMobile());
        addressBean.setUserName(mAddressBean.getUserName());
        addressBean.setUserId(mAddressBean.getUserId());
        mRepository.editAddressList(mAddressBean.getId(), addressBean, new DataCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                // Address observers are notified before finishing so that address lists reload
                // with the edited entry.
                AddressObservable.getInstance().notifyAddressObservers();
                ToastHelper.ShowToast("修改默认地址成功", EditAddressActivity.this);
                finish();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), EditAddressActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @OnClick({R.id.rl_city_select, R.id.tv_normal_address, R.id.tv_delete_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_city_select:
                // Opens the picker preselected on the current province, city and district ids.
                RegionSelectDialog.build(mAddressBean.getProvinceId(), mAddressBean.getCityId(), mAddressBean.getDistrictId())
                        .setListener(this)
                        .show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.tv_normal_address:
                // Only a non-default address can be switched. Switching the loaded default off is
                // refused so that one default remains.
                if (!isDefault) {//当前地址不是默认地址
                    toggle();
                } else {
                    ToastHelper.ShowToast("至少有一个默认地址", this);
                }
                break;
            case R.id.tv_delete_address://删除地址
                AlertDialog builder = new AlertDialog.Builder(this).setMessage("你确定要删除该地址吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAddress();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false)
                        .show();
                break;
            default:
                break;
        }
    }


    /**
     * Flips the selected state, which saveAndUploadAddress reads back as the default flag.
     */
    private void toggle() {
        if (mTvNormalAddress.isSelected()) {
            mTvNormalAddress.setSelected(false);
        } else {
            mTvNormalAddress.setSelected(true);
        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        showProgressDialog("正在删除...");
        mRepository.deleteAddressList(mAddressBean.getId(), new DataCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                AddressObservable.getInstance().notifyAddressObservers();
                ToastHelper.ShowToast("删除地址成功", EditAddressActivity.this);
                finish();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), EditAddressActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        mRepository.onDestroy();
    }

    @Override
    public void onSelect(int provinceId, int cityId, int areaId, String province, String city, String area) {
        // Only the ids are stored in the bean. The concatenated names are for display, and save
        // checks them only for emptiness.
        mAddressBean.setProvinceId(provinceId);
        mAddressBean.setCityId(cityId);
        mAddressBean.setDistrictId(areaId);
        mTvCityContent.setText(province + city + area);
    }
}
