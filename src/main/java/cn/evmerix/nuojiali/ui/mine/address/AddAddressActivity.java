/*
 * Collects a new shipping address from a form and sends it to the server through
 * AddressRepository. The header's save button validates the fields in a fixed order, copies them
 * into the shared mAddressBean and uploads it. The region dialog fills that same bean's province,
 * city and district ids through onSelect, so the bean gathers data from two separate paths before
 * upload. On success the screen notifies AddressObservable observers so address lists reload, then
 * it closes.
 */
package cn.evmerix.nuojiali.ui.mine.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.evmerix.data.data.bean.address.postBean.EditAddressBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.addr.AddressRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;

public class AddAddressActivity extends BaseHeadActivity implements RegionSelectDialog.Listener {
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
    private Unbinder unbinder;
    /**
     * Created once in onCreate: onSelect writes the region ids into it and saveAndUploadAddress
     * writes the remaining fields just before upload.
     */
    private EditAddressBean mAddressBean;
    private AddressRepository mRepository;

    /**
     * These three ids are the initial selection handed to RegionSelectDialog each time it opens;
     * onSelect stores the chosen ids in mAddressBean, not in these fields.
     */
    private int provinceId = 1;
    private int cityId = 2;
    private int areaId = 3;

    public static void start(Context context) {
        Intent starter = new Intent(context, AddAddressActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        unbinder = ButterKnife.bind(this);
        mAddressBean = new EditAddressBean();
        mRepository = new AddressRepository();

        init();
    }

    private void init() {
        getBaseHeadView().showTitle("新增地址");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * 保存数据，上传到服务器
     */
    private void saveAndUploadAddress() {
        String username = mEtGetGoodsName.getText().toString().trim();
        String phoneNum = mEtPhoneNumber.getText().toString().trim();
        String cityDetail = mTvCityContent.getText().toString().trim();
        String detailAdd = mEtDetailAddress.getText().toString().trim();
        // The selected state is the default-address flag that toggle() flips each time the dot is
        // tapped.
        boolean isDefault = mTvNormalAddress.isSelected();

        // Checks run in order and only the first failure shows a toast; for example, an empty name
        // plus a malformed phone shows only the name message. The phone format is checked only
        // after the phone is known to be non-empty.
        if(TextUtils.isEmpty(username)) {
            ToastHelper.ShowToast("收货人不能为空", this);
        } else if(TextUtils.isEmpty(phoneNum)) {
            ToastHelper.ShowToast("手机号码不能为空", this);
        } else if(!RegexUtils.checkMobile(phoneNum)) {
            ToastHelper.ShowToast("请输入正确的手机号码", this);
        }else if(TextUtils.isEmpty(cityDetail)) {
            ToastHelper.ShowToast("省市区不能为空", this);
        } else if(TextUtils.isEmpty(detailAdd)) {
            ToastHelper.ShowToast("详细地址不能为空", this);
        } else {
            // The region ids are not set here because onSelect already put them on the bean; the
            // region text is only checked for emptiness.
            mAddressBean.setUserName(username);
            mAddressBean.setMobile(phoneNum);
            mAddressBean.setLocation(detailAdd);
            mAddressBean.setDefaultAddr(isDefault);
            mAddressBean.setUserId(AccountRepository.getUser().id);

            uploadAddress();
        }
    }

    private void uploadAddress() {
        // The progress dialog opened here is closed in onComplete.
        showProgressDialog("正在新增...");
        mRepository.createAddressList(mAddressBean, new DataCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                // 通知收货地址更新
                AddressObservable.getInstance().notifyAddressObservers();
                // Observers are notified before finishing, so the manage screen reloads its list
                // before it is shown again.
                finish();
            }

            @Override
            public void onError(ApiErrorBean response) {
                // On error the activity stays open with the form intact, so the user can retry the
                // save.
                ToastHelper.ShowToast(response.getInfo(), AddAddressActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @OnClick({R.id.rl_city_select, R.id.tv_normal_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_city_select:
                RegionSelectDialog.build(provinceId, cityId, areaId)
                        .setListener(this)
                        .show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.tv_normal_address:
                toggle();
                break;
        }
    }

    /**
     * 修改是否是默认地址大圆点
     */
    private void toggle() {
        // Flips the selected state; a selected view means the new address is saved as the default.
        if(mTvNormalAddress.isSelected()) {
            mTvNormalAddress.setSelected(false);
        } else {
            mTvNormalAddress.setSelected(true);
        }
    }

    @Override
    public void onSelect(int provinceId, int cityId, int areaId, String province, String city, String area) {
        mAddressBean.setProvinceId(provinceId);
        mAddressBean.setCityId(cityId);
        mAddressBean.setDistrictId(areaId);
        // The label joins the three names with no separator, for example province "A", city "B"
        // and area "C" show as "ABC".
        mTvCityContent.setText(province + city + area);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings and lets the repository clean up when the screen
        // goes away.
        unbinder.unbind();
        mRepository.onDestroy();
    }
}
