/*
 * Shows the user's addresses in a paged, pull-to-refresh list built on BaseListLoadMoreActivity,
 * and handles setting a default, editing, deleting and picking an address. The activity registers
 * with AddressObservable in onCreate and unregisters in onDestroy. Every successful change made
 * here or in the add and edit screens calls notifyAddressObservers, which reaches
 * notifyAddressDataChange and reloads the list from the first page. The two entry points differ:
 * start adds the FROM_MINE extra, and in that mode tapping an address does nothing. startForResult
 * omits the extra, so tapping an address returns it to the caller and closes the screen.
 */
package cn.evmerix.nuojiali.ui.mine.address;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.address.AddressBean;
import cn.evmerix.data.data.bean.address.postBean.EditAddressBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.addr.AddressRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.ManageAddressAdapter;
import cn.evmerix.nuojiali.ui.sort.order.SubmitOrderActivity;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

public class AddressManageActivity extends BaseListLoadMoreActivity<AddressBean> implements AddressObservable.AddressObserver {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ManageAddressAdapter mAdapter;
    private Unbinder unbinder;
    private AddressRepository mRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, AddressManageActivity.class);
        // 从“我的”中进入
        starter.putExtra("FROM_MINE", 822);
        context.startActivity(starter);
    }

    /**
     * The context must be an Activity, because the cast throws ClassCastException for any other
     * Context.
     */
    public static void startForResult(Context context, int requestCode) {
        Intent starter = new Intent(context, AddressManageActivity.class);
        ((Activity)context).startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        unbinder = ButterKnife.bind(this);
        // The activity registers before its first load, so changes made from screens opened here
        // trigger a reload.
        AddressObservable.getInstance().registerObserver(this);
        mRepository = new AddressRepository();

        init();
        initRecyclerView();
        initListener();
        firstLoad();
    }

    private void init() {
        getBaseHeadView().showTitle("管理收货地址");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Draws an 8dp band in the common background colour between list items.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.common_background))
                        .size((int)CommonUtil.convertDpToPixel(8, this))
                        .build()
        );
        mAdapter = new ManageAddressAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Hands the adapter and the refresh layout to the base class, which drives paging and
        // pull-to-refresh; the automatic empty view is turned off.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
        setAutoEmptyView(false);
    }

    private void initListener() {
        mAdapter.setOnAddressChangeListener(new ManageAddressAdapter.OnAddressChangeListener() {
            @Override
            public void onNormalAddressChange(AddressBean addressBean, int position, TextView textView) {
                updateNormalAddress(addressBean, position, textView);
            }

            @Override
            public void onEditAddressClick(AddressBean addressBean) {
                EditAddressActivity.start(AddressManageActivity.this, addressBean);
            }

            @Override
            public void onDeleteAddressClick(AddressBean addressBean) {
                showDeleteDialog(addressBean);
            }

            @Override
            public void onAddressDetailClick(AddressBean addressBean) {
                // 不是从“我的”中进入
                if(!getIntent().hasExtra("FROM_MINE")) {
                    Intent intent = new Intent(AddressManageActivity.this, SubmitOrderActivity.class);
                    Bundle bundle = new Bundle();
                    // The caller gets the chosen address as a Serializable under the key
                    // "AddressBean", together with RESULT_OK.
                    bundle.putSerializable("AddressBean", addressBean);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 修改默认地址
     */
    private void updateNormalAddress(AddressBean addressBean, int position, TextView textView) {
        // A selected view means this address is already the default, so tapping it again is
        // refused; this keeps at least one default address.
        if(textView.isSelected()) {
            ToastHelper.ShowToast("至少有一个默认地址", this);
        } else {
            showProgressDialog("正在修改...");
            // Builds a complete request from the existing address with only the default flag
            // forced to true, so the edit call sends the whole address again.
            EditAddressBean editAddressBean = new EditAddressBean();
            editAddressBean.setDefaultAddr(true);
            editAddressBean.setCityId(addressBean.getCityId());
            editAddressBean.setDistrictId(addressBean.getDistrictId());
            editAddressBean.setProvinceId(addressBean.getProvinceId());
            editAddressBean.setLocation(addressBean.getLocation());
            editAddressBean.setMobile(addressBean.getMobile());
            editAddressBean.setUserName(addressBean.getUserName());
            editAddressBean.setUserId(addressBean.getUserId());

            mRepository.editAddressList(addressBean.getId(), editAddressBean, new DataCallBack<CommonBean>() {
                @Override
                public void onSuccess(CommonBean data) {
                    // The message depends on how many addresses the adapter currently holds:
                    // exactly one gives the "set" wording, any other count gives the "changed"
                    // wording.
                    if(mAdapter.entities.size() == 1) {
                        ToastHelper.ShowToast("设置默认地址成功", AddressManageActivity.this);
                    } else {
                        ToastHelper.ShowToast("修改默认地址成功", AddressManageActivity.this);
                    }
                    // 通知地址更新
                    AddressObservable.getInstance().notifyAddressObservers();
                }

                @Override
                public void onError(ApiErrorBean response) {
                    ToastHelper.ShowToast(response.getInfo(), AddressManageActivity.this);
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        }
    }

    private void showDeleteDialog(AddressBean addressBean) {
        // Because the dialog cannot be cancelled, it closes only through its two buttons, and only
        // the confirm button deletes the address.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("你确定要删除该地址吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAddress(addressBean);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void deleteAddress(AddressBean addressBean) {
        showProgressDialog("正在删除...");
        mRepository.deleteAddressList(addressBean.getId(), new DataCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                // The reload comes through the observer callback, which refreshes this list
                // without the deleted address.
                AddressObservable.getInstance().notifyAddressObservers();
                ToastHelper.ShowToast("删除地址成功", AddressManageActivity.this);
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), AddressManageActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // The base class supplies the page number and length, and the result goes to its
        // first-load callback; super.firstLoad runs before the page number is read.
        mRepository.getAddressList(getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        // Differs from firstLoad only in the callback, which hands the fetched page to the base
        // class's load-more handling.
        mRepository.getAddressList(getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @OnClick(R.id.btn_add_address)
    public void onViewClicked() {
        AddAddressActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the singleton's static list, so later broadcasts no longer
        // call into a destroyed screen.
        AddressObservable.getInstance().unregisterObserver(this);
        unbinder.unbind();
        mRepository.onDestroy();
    }

    @Override
    public void notifyAddressDataChange() {
        // Any address change, including one made on this screen, reloads the list from the first
        // page.
        firstLoad();
    }
}
