/*
 * Shows a paged list of goods for the menu id passed in the launching Intent, lets the user
 * re-sort it with three radio tabs, and adds a goods item to the shopping cart from its row. The
 * inherited load-more machinery supplies the page number, page length and result callbacks.
 * firstLoad and loadMore both read the shared sort fields, so later pages keep the sort that
 * fetched the first page. Views must be bound in onCreate before the listeners and the first load
 * touch them.
 */
package cn.evmerix.nuojiali.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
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
import cn.evmerix.nuojiali.ui.SearchActivity;
import cn.evmerix.nuojiali.view.SelectedRadioButton;

import org.greenrobot.eventbus.EventBus;

/**
 * The GoodsBean type parameter ties the inherited paging and callbacks to the item type the
 * adapter shows.
 */
public class ClassifyGoodsActivity extends BaseListLoadMoreActivity<GoodsBean> {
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
    @BindView(R.id.iv_black)
    ImageView mIvBlack;
    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    @BindView(R.id.bottom_line1)
    View mBottomLine1;
    @BindView(R.id.bottom_line2)
    View mBottomLine2;
    @BindView(R.id.bottom_line3)
    View mBottomLine3;
    /**
     * Both stay null until a tab is checked, so the request made from onCreate sends null for
     * both; the listener only ever sets one of them non-empty at a time.
     */
    private String priceSort;
    private String buyCountSort;
    private Unbinder unbinder;
    private GoodsRepository mRepository;
    /**
     * Holds -1 when the Intent carries no "MENU_ID" extra, and that value is then sent with every
     * goods request.
     */
    private int mMenuId;
    private ShoppingCarRepository mShoppingCarRepository;

    /**
     * The "MENU_ID" key must match the one read in onCreate, or the menu id falls back to -1.
     */
    public static void start(Context context, int menuId) {
        Intent starter = new Intent(context, ClassifyGoodsActivity.class);
        starter.putExtra("MENU_ID", menuId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_goods);
        // Binding has to come first, because initRadioGroup, initRecyclerView and firstLoad all
        // dereference bound views.
        unbinder = ButterKnife.bind(this);
        mMenuId = getIntent().getIntExtra("MENU_ID", -1);
        mRepository = new GoodsRepository();
        mShoppingCarRepository = new ShoppingCarRepository();
        initRadioGroup();
        initRecyclerView();
        firstLoad();
    }

    private void initRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    // The first tab clears both sorts and reloads from the first page, showing
                    // only its own underline.
                    case R.id.radio_1:
                        priceSort = "";
                        buyCountSort = "";
                        firstLoad();
                        mBottomLine1.setVisibility(View.VISIBLE);
                        mBottomLine2.setVisibility(View.INVISIBLE);
                        mBottomLine3.setVisibility(View.INVISIBLE);
                        break;
                    // The second tab sorts by purchase count, descending, with no price sort.
                    case R.id.radio_2:
                        priceSort = "";
                        buyCountSort = "desc";
                        firstLoad();
                        mBottomLine1.setVisibility(View.INVISIBLE);
                        mBottomLine2.setVisibility(View.VISIBLE);
                        mBottomLine3.setVisibility(View.INVISIBLE);
                        break;
                    // Checking the third tab only moves the underline and passes a new state
                    // listener to mRadio3; no reload happens here. The reload starts when the
                    // button reports a state: 1 gives priceSort "desc", 2 gives "asc", and any
                    // other value clears both sorts.
                    case R.id.radio_3:
                        mBottomLine1.setVisibility(View.INVISIBLE);
                        mBottomLine2.setVisibility(View.INVISIBLE);
                        mBottomLine3.setVisibility(View.VISIBLE);
                        mRadio3.setSelectedStateListener(new SelectedRadioButton.SelectedStateListener() {
                            @Override
                            public void selected(int state) {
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
                }
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ClassifyGoodsRVAdapter adapter = new ClassifyGoodsRVAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // Hands the adapter and the swipe layout to the base class, which drives paging and the
        // refresh spinner through them.
        setLoadMoreAdapter(adapter);
        setRefreshLayout(mSwipeRefreshLayout);
        setAutoEmptyView(false);
        // The row's cart button goes through this callback into addCar.
        adapter.setOnItemClickListener(new ClassifyGoodsRVAdapter.OnItemClickListener() {
            @Override
            public void addShoppingCar(GoodsBean bean) {
                addCar(bean);
            }
        });
    }

    /**
     * Calls the base implementation first, then shows the spinner and requests the page from
     * getPageNumber with the current menu id and sort fields; the results go to the base class's
     * first-load callback.
     */
    @Override
    public void firstLoad() {
        super.firstLoad();
        mSwipeRefreshLayout.setRefreshing(true);
        mRepository.getGoodsList(getPageNumber(), getPageLength(), mMenuId, priceSort, buyCountSort, getFirstLoadCallback());
    }

    /**
     * Uses the same menu id and sort fields as firstLoad but delivers to the load-more callback,
     * so appended pages follow the current order.
     */
    @Override
    public void loadMore() {
        mRepository.getGoodsList(getPageNumber(), getPageLength(), mMenuId, priceSort, buyCountSort, getLoadMoreCallback());
    }

    /**
     * The back image closes the activity, and the search frame opens SearchActivity.
     */
    @OnClick({R.id.iv_black, R.id.fl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_black:
                ClassifyGoodsActivity.this.finish();
                break;
            case R.id.fl_search:
                SearchActivity.start(this);
                break;
        }
    }

    /**
     * Does nothing, and shows no message, when CommonHelper.isLogin is false. Otherwise it sends
     * one unit of the goods for the current user id.
     */
    private void addCar(GoodsBean goodsBean) {
        if (CommonHelper.isLogin(this)) {
            AddShoppingCarPostBean postBean = new AddShoppingCarPostBean();
            postBean.setUserId(AccountRepository.getUser().id);
            postBean.setGoodsId(goodsBean.getId());
            postBean.setAmount(1);
            mShoppingCarRepository.addShoppingCarList(postBean, new DataCallBack<CommonBean>() {
                @Override
                public void onSuccess(CommonBean data) {
                    ToastHelper.ShowToast("成功加入购物车！", ClassifyGoodsActivity.this);
                    // An empty AddShoppingCarPostBean is posted as a signal, so any EventBus
                    // subscriber for that type can react to the cart change.
                    EventBus.getDefault().post(new AddShoppingCarPostBean());
                }

                @Override
                public void onError(ApiErrorBean response) {
                    // Shows the server's info text from the error bean.
                    ToastHelper.ShowToast(response.getInfo(), ClassifyGoodsActivity.this);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Releases both repositories and clears the view bindings when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRepository.onDestroy();
        mShoppingCarRepository.onDestroy();
        unbinder.unbind();
    }
}
