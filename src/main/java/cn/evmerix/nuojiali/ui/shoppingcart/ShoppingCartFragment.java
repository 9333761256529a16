/*
 * Shows the signed-in user's shopping cart as a list, with a bottom bar in either checkout mode
 * (totals and pay) or edit mode (delete). loadData fetches the whole cart, gives it to the
 * adapter, keeps a wrapper of it for checkout and posts the row count for the cart tab. The
 * adapter reports select-all state and totals back through setBottomData, and toPay sends the
 * cached totals with the checked rows. Successful deletes, failed quantity edits and EventBus
 * messages from other screens all end in loadData. Views and the EventBus registration exist
 * between onCreateView and onDestroyView.
 */
package cn.evmerix.nuojiali.ui.shoppingcart;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.shoppingCar.ShoppingCarBean;
import cn.evmerix.data.data.bean.shoppingCar.ShoppingCartListBean;
import cn.evmerix.data.data.bean.shoppingCar.postBean.AddShoppingCarPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.shoppingCar.ShoppingCarRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.ShoppingCarAdapter;
import cn.evmerix.nuojiali.event.ClearShoppingCartEvent;
import cn.evmerix.nuojiali.event.RefreshCartTabCountEvent;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.ui.sort.order.SubmitOrderActivity;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartFragment extends BaseListLoadMoreFragment {
    @BindView(R.id.allCheckbox)
    CheckBox mAllCheckbox;
    @BindView(R.id.amount)
    TextView mAmount;
    @BindView(R.id.totalMoney)
    TextView mTotalMoney;
    @BindView(R.id.totalNumber)
    TextView mTotalNumber;
    @BindView(R.id.pay)
    Button mPay;
    @BindView(R.id.delete)
    Button mDelete;
    @BindView(R.id.layout)
    RelativeLayout mLayout;
    @BindView(R.id.editButton)
    Button mEditButton;
    @BindView(R.id.completeButton)
    Button mCompleteButton;
    @BindView(R.id.topLayout)
    RelativeLayout mTopLayout;
    @BindView(R.id.headTitle)
    TextView mHeadTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottom_line)
    View mBottomLine;
    @BindView(R.id.ll_total)
    LinearLayout mLlTotal;
    @BindView(R.id.defaultText)
    TextView mDefaultText;
    @BindView(R.id.defaultLayout)
    LinearLayout mDefaultLayout;
    private Unbinder mUnbinder;
    /**
     * Set to the hosting activity in initRecycler, so it is only usable after onCreateView.
     */
    private Context mContext;
    private ShoppingCarAdapter mShoppingCarAdapter;
    private ShoppingCarRepository mShoppingCarRepository;
    /**
     * totalMoney and totalNum hold the last totals the adapter reported through setBottomData;
     * toPay sends these rather than recomputing them from the checked rows.
     */
    private double totalMoney;
    private int totalNum;
    /**
     * Null until the first successful load; while it is null toPay does nothing at all.
     */
    private ShoppingCartListBean mShoppingCartListBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout goes through the base class's setContentView, and the view it
        // returns is the one that gets bound and returned.
        View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        view = setContentView(view);
        // Binding comes first because initRecycler and initListener use the bound fields.
        // initListener also needs the adapter that initRecycler creates.
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initRecycler();
        initListener(view);
        // Created after the listeners but before any loadData call made from setUserVisibleHint
        // once this view exists.
        mShoppingCarRepository = new ShoppingCarRepository();

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the cart is refetched for a signed-in user or emptied
        // for a signed-out one. A checked select-all box is then unchecked by performClick, whose
        // listener passes false to setCheckAll.
        if (isVisibleToUser) {
            if (AccountRepository.isLogin()) {
                loadData();
            } else {
                mShoppingCarAdapter.entities.clear();
                mShoppingCarAdapter.notifyDataSetChanged();
            }
            if (mAllCheckbox.isChecked()) {
                mAllCheckbox.performClick();
            }
        }
    }

    /**
     * Hides the bottom bar and both edit buttons when the cart is empty. Otherwise it shows the
     * bar and the edit button but keeps the complete button hidden, which is the checkout-mode
     * arrangement.
     */
    private void setBaseEmptyView(boolean isShow) {
        if (isShow) {
            mBottomLine.setVisibility(View.GONE);
            mLayout.setVisibility(View.GONE);
            mEditButton.setVisibility(View.GONE);
            mCompleteButton.setVisibility(View.GONE);
        } else {
            mBottomLine.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.VISIBLE);
            mEditButton.setVisibility(View.VISIBLE);
            mCompleteButton.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        mContext = getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Items are separated by a 4dp divider in the background colour, converted to pixels for
        // this context.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.common_background))
                .size((int) CommonUtil.convertDpToPixel(4, mContext))
                .build());

        //recyclerview添加adapter
        mShoppingCarAdapter = new ShoppingCarAdapter(mContext, mRecyclerView);
        mRecyclerView.setAdapter(mShoppingCarAdapter);
        // The listener is empty: loadData requests the whole cart at once, so there is no further
        // page to fetch.
        mShoppingCarAdapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        // The adapter pushes select-all state and totals here whenever it reports them, which
        // keeps the bottom bar and the cached totals in step.
        mShoppingCarAdapter.setOnBottomInfoListener(new ShoppingCarAdapter.OnBottomInfoListener() {

            @Override
            public void onBottomInfoListener(boolean checkAll, double totalMoney, int totalNumber) {
                setBottomData(checkAll, totalMoney, totalNumber);
            }
        });
        // This listener replaces the one bound by ButterKnife, so select-all clicks go straight to
        // the adapter and not to onViewClicked. The box has already toggled when this runs, so
        // isChecked is the new state.
        mAllCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShoppingCarAdapter.setCheckAll(mAllCheckbox.isChecked());
            }
        });
    }

    private void loadData() {
        // Offset 0 with Integer.MAX_VALUE as the size asks for every cart row in a single
        // response.
        mShoppingCarRepository.getShoppingCarList(0, Integer.MAX_VALUE, new DataListCallBack<ShoppingCarBean>() {
            @Override
            public void onSuccess(ListData<ShoppingCarBean> data) {
                // The adapter list is replaced instead of merged, so rows removed on the server
                // vanish here too.
                mShoppingCarAdapter.entities = data.getList();
                mShoppingCarAdapter.notifyDataSetChanged();
                mShoppingCartListBean =new ShoppingCartListBean();
                mShoppingCartListBean.setShoppingCarBeanList(data.getList());
                // With an empty cart, a select-all box left checked is cleared through
                // performClick, which also sends false to the adapter.
                if (mShoppingCarAdapter.entities.size() == 0 && mAllCheckbox.isChecked()) {
                    mAllCheckbox.performClick();
                }
                if (data.getList().size() == 0) {
                    mDefaultLayout.setVisibility(View.VISIBLE);
                    mDefaultText.setText("购物车还是空的");
                    EventBus.getDefault().post(new RefreshCartTabCountEvent(0));
                } else {
                    mDefaultLayout.setVisibility(View.GONE);
                    // The tab count is the number of cart rows, not the sum of their quantities:
                    // two rows of 3 items each post 2.
                    EventBus.getDefault().post(new RefreshCartTabCountEvent(data.getList().size()));
                }

            }

            @Override
            public void onError(ApiErrorBean response) {
                // On error the previous list and wrapper stay as they were, and only a toast is
                // shown.
                ToastHelper.ShowToast(response.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initListener(View view) {
        mShoppingCarAdapter.setOnUpdateCount(new ShoppingCarAdapter.OnUpdateCountListener() {
            @Override
            public void onUpdateCount(int goodCount, int position) {
                // position indexes the adapter's current list. The server's result is ignored; a
                // failure is shown and the cart reloaded with the amounts the server keeps.
                mShoppingCarRepository.updateShoppingCarList(mShoppingCarAdapter.entities.get(position).getId(), goodCount, new DataCallBack<ShoppingCarBean>() {
                    @Override
                    public void onSuccess(ShoppingCarBean data) {

                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        ToastHelper.ShowToast(response.getInfo(), getActivity());
                        loadData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
        // This runs after ButterKnife.bind, so it replaces the listener bound there; pay clicks
        // reach toPay through here, not through onViewClicked.
        view.findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPay();
            }
        });
    }

    /**
     * checkAll is only written to the box with setChecked, which does not run its click listener,
     * so nothing is sent back to the adapter. For totalNumber 3 the label's %s becomes 3.
     */
    private void setBottomData(boolean checkAll, double totalMoney, int totalNumber) {
        mAllCheckbox.setChecked(checkAll);
        mTotalMoney.setText("¥" + MoneyHelper.format(totalMoney));
        this.totalMoney = totalMoney;
        mTotalNumber.setText(String.format("共%s件", totalNumber));
        this.totalNum = totalNumber;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The EventBus unregister pairs with the register in onCreateView, which runs again when
        // the view is made again.
        EventBus.getDefault().unregister(this);
        // unbind sets every bound view field to null and removes the bound click listeners, so
        // view fields must not be used after this until the next onCreateView.
        mUnbinder.unbind();
    }


    @OnClick({R.id.allCheckbox, R.id.pay, R.id.editButton, R.id.completeButton, R.id.delete})
    public void onViewClicked(View view) {
        // allCheckbox is in the binding list but falls to default and does nothing here.
        switch (view.getId()) {
            case R.id.pay:
                toPay();
                break;
            case R.id.editButton:
                editButtonListener();
                break;
            case R.id.completeButton:
                completeButtonListener();
                break;
            case R.id.delete:
                toDelete();
                break;
            default:
                break;
        }
    }

    /**
     * Checked rows are read from the list stored by the last loadData. The totals come from
     * setBottomData: with totalMoney 10.0 and totalNum 2, the strings sent are "10.0" and "2".
     */
    private void toPay() {
        List<ShoppingCarBean> checkedList = new ArrayList<>();
        if(mShoppingCartListBean!=null){
            for (int i = 0; i < mShoppingCartListBean.getShoppingCarBeanList().size(); i++) {
                ShoppingCarBean shoppingCarBean = mShoppingCartListBean.getShoppingCarBeanList().get(i);
                if (shoppingCarBean.isCheckStatus()) {
                    checkedList.add(shoppingCarBean);
                }
            }
            if (checkedList.size() == 0) {
                ToastHelper.ShowToast("请选择结算商品", getActivity());
            } else {
                // The selected rows go in a wrapper of their own; the held one keeps the whole cart
                // for another toPay.
                ShoppingCartListBean selected = new ShoppingCartListBean();
                selected.setShoppingCarBeanList(checkedList);
                String money = String.valueOf(totalMoney);
                String num = String.valueOf(totalNum);
                SubmitOrderActivity.start(getActivity(), selected, money, num, 875);
            }
        }
    }

    /**
     * The checked flags are read from the adapter's current list, which is the list loadData last
     * stored.
     */
    private void toDelete() {
        List<Integer> deleteItems = new ArrayList<>();
        for (ShoppingCarBean entity : mShoppingCarAdapter.entities) {
            if (entity.isCheckStatus()) {
                deleteItems.add(entity.getId());
            }
        }
        // Nothing is sent when nothing is checked. One id uses the single-delete call, more go to
        // the multi-delete call. Errors are dropped, and only success reloads the list.
        if (deleteItems.size() == 0) {
            return;
        }
        if (deleteItems.size() == 1) {
            mShoppingCarRepository.deleteSingleShoppingCar(deleteItems.get(0), new DataCallBack<CommonBean>() {
                @Override
                public void onSuccess(CommonBean data) {
                    ToastHelper.ShowToast("删除成功", getActivity());
                    loadData();
                }

                @Override
                public void onError(ApiErrorBean response) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            mShoppingCarRepository.deleteMultiShoppingCar(deleteItems, new DataCallBack<CommonBean>() {
                @Override
                public void onSuccess(CommonBean data) {
                    ToastHelper.ShowToast("删除成功", getActivity());
                    loadData();
                }

                @Override
                public void onError(ApiErrorBean response) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Switches to edit mode: delete replaces pay and the totals are hidden. Select-all is cleared
     * through performClick so that no earlier checkout selection carries over into deletion.
     */
    private void editButtonListener() {
        mEditButton.setVisibility(View.GONE);
        mCompleteButton.setVisibility(View.VISIBLE);
        mDelete.setVisibility(View.VISIBLE);
        mPay.setVisibility(View.GONE);
        mLlTotal.setVisibility(View.GONE);
        if (mAllCheckbox.isChecked()) {
            mAllCheckbox.performClick();
        }
    }

    /**
     * Returns to checkout mode, the reverse of editButtonListener, and clears select-all the same
     * way so that rows picked for deletion are not then sent to pay.
     */
    private void completeButtonListener() {
        mEditButton.setVisibility(View.VISIBLE);
        mCompleteButton.setVisibility(View.GONE);
        mLlTotal.setVisibility(View.VISIBLE);
        mDelete.setVisibility(View.GONE);
        mPay.setVisibility(View.VISIBLE);
        if (mAllCheckbox.isChecked()) {
            mAllCheckbox.performClick();
        }
    }

    /**
     * Called on the main thread with ids another screen wants removed. They always go to the
     * multi-delete call whatever their count, and only success reloads the cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ClearShoppingCartEvent event) {
        mShoppingCarRepository.deleteMultiShoppingCar(event.getDeleteItems(), new DataCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                loadData();
            }

            @Override
            public void onError(ApiErrorBean response) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Goods added to the cart elsewhere (detail or category list): reload, so the tab count follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AddShoppingCarPostBean event) {
        loadData();
    }

    /**
     * The repository is told to finish only here, after the view is gone, so callbacks can still
     * arrive between onDestroyView and this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mShoppingCarRepository.onDestroy();
    }
}
