/*
 * Shows a paged, pull-to-refresh list of goods for one menu id with three sort tabs, and lets the
 * user add an item to the shopping cart. Checking a tab sets priceSort and buyCountSort and calls
 * firstLoad, which runs the base class's first-load step and requests a page from GoodsRepository.
 * loadMore reuses the same sort fields, so later pages keep the chosen order. Views are bound in
 * onCreateView and released, along with both repositories, in onDestroyView.
 */
package cn.evmerix.nuojiali.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.data.data.bean.shoppingCar.postBean.AddShoppingCarPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.goods.GoodsRepository;
import cn.evmerix.data.data.provider.shoppingCar.ShoppingCarRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.ClassifyGoodsRVAdapter;
import cn.evmerix.nuojiali.helper.CommonHelper;
import cn.evmerix.nuojiali.view.SelectedRadioButton;

import org.greenrobot.eventbus.EventBus;

public class ClassifyGoodsFragment extends BaseListLoadMoreFragment<GoodsBean> {

    @BindView(R.id.radio_1)
    RadioButton mRadio1;
    @BindView(R.id.radio_2)
    RadioButton mRadio2;
    @BindView(R.id.radio_3)
    SelectedRadioButton mRadio3;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    @BindView(R.id.bottom_line1)
    View mBottomLine1;
    @BindView(R.id.bottom_line2)
    View mBottomLine2;
    @BindView(R.id.bottom_line3)
    View mBottomLine3;

    /**
     * Menu id sent with every goods request; nothing in this class changes it from 2.
     */
    private int mMenuId = 2;
    private Unbinder unbinder;
    private GoodsRepository mRepository;
    private ShoppingCarRepository mShoppingCarRepository;
    /**
     * Sort values sent are "", "asc" or "desc"; both fields start null, so the load in
     * onCreateView sends null until a tab is checked.
     */
    private String priceSort;
    private String buyCountSort;
    private ClassifyGoodsRVAdapter mAdapter;

    public ClassifyGoodsFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_classify_goods, container, false);
        // The base class's setContentView returns the view to use, and binding and the return
        // value both use that result rather than the raw inflated layout.
        rootView = setContentView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        mRepository = new GoodsRepository();
        mShoppingCarRepository = new ShoppingCarRepository();

        // Order matters: the adapter and refresh layout must be handed to the base class before
        // firstLoad runs, because firstLoad shows the spinner and uses the base load callback.
        initRadioGroup();
        initRecyclerView();
        firstLoad();
        return rootView;
    }

    private void initRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each tab clears the other sort field so only one ordering reaches the server;
                // for example, tab 2 sends price "" and buy count "desc".
                switch (checkedId) {
                    case R.id.radio_1:
                        priceSort = "";
                        buyCountSort = "";
                        firstLoad();

                        mBottomLine1.setVisibility(View.VISIBLE);
                        mBottomLine2.setVisibility(View.INVISIBLE);
                        mBottomLine3.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.radio_2:
                        priceSort = "";
                        buyCountSort = "desc";
                        firstLoad();

                        mBottomLine1.setVisibility(View.INVISIBLE);
                        mBottomLine2.setVisibility(View.VISIBLE);
                        mBottomLine3.setVisibility(View.INVISIBLE);
                        break;
                    // Checking tab 3 does not reload by itself; it only installs a listener on the
                    // SelectedRadioButton, and a reload happens when that button reports a state.
                    case R.id.radio_3:
                        mBottomLine1.setVisibility(View.INVISIBLE);
                        mBottomLine2.setVisibility(View.INVISIBLE);
                        mBottomLine3.setVisibility(View.VISIBLE);
                        mRadio3.setSelectedStateListener(new SelectedRadioButton.SelectedStateListener() {
                            @Override
                            public void selected(int state) {
                                // State 1 sorts by price descending, state 2 ascending, and any
                                // other value clears both sorts.
                                if (state == 1) {
                                    priceSort = "desc";
                                    buyCountSort = "";
                                } else if (state == 2) {
                                    priceSort = "asc";
                                    buyCountSort = "";
                                } else {
                                    priceSort = "";
                                    buyCountSort = "";
                                }
                                firstLoad();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ClassifyGoodsRVAdapter(getActivity(), mRecyclerView);
        mAdapter.setOnItemClickListener(new ClassifyGoodsRVAdapter.OnItemClickListener() {
            @Override
            public void addShoppingCar(GoodsBean bean) {
                addCar(bean);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // Handing the adapter and the refresh layout to the base class lets it append pages and
        // drive the refresh spinner; the automatic empty view is switched off.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
        setAutoEmptyView(false);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        mSwipeRefreshLayout.setRefreshing(true);
        // Called after super.firstLoad, so the page number read here is whatever the base class
        // set up for a fresh load.
        mRepository.getGoodsList(getPageNumber(), getPageLength(), mMenuId, priceSort, buyCountSort, getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        // Same menu id and sort fields as firstLoad, so appended pages follow the current order.
        mRepository.getGoodsList(getPageNumber(), getPageLength(), mMenuId, priceSort, buyCountSort, getLoadMoreCallback());
    }

    @OnClick(R.id.fl_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                SearchActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both repositories were created in onCreateView, so they are released with the view and a
        // recreated view builds new ones.
        unbinder.unbind();
        mShoppingCarRepository.onDestroy();
        mRepository.onDestroy();
    }

    /**
     * Only a logged-in user gets a request; otherwise nothing is sent. Each tap adds one unit of
     * the goods for the current user id.
     */
    private void addCar(GoodsBean goodsBean) {
        if (CommonHelper.isLogin(getActivity())) {
            AddShoppingCarPostBean postBean = new AddShoppingCarPostBean();
            postBean.setUserId(AccountRepository.getUser().id);
            postBean.setGoodsId(goodsBean.getId());
            postBean.setAmount(1);
            mShoppingCarRepository.addShoppingCarList(postBean, new DataCallBack<CommonBean>() {
                @Override
                public void onSuccess(CommonBean data) {
                    ToastHelper.ShowToast("成功加入购物车！", getActivity());
                    // An empty AddShoppingCarPostBean is posted as a plain, non-sticky event, so
                    // only subscribers registered at that moment learn that the cart changed.
                    EventBus.getDefault().post(new AddShoppingCarPostBean());
                }

                @Override
                public void onError(ApiErrorBean response) {
                    ToastHelper.ShowToast(response.getInfo(), getActivity());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
