/*
 * Shows an order confirmation screen for either one product or a set of cart items, adds postage
 * for the delivery address and posts the order. onCreate binds views, registers for address
 * changes and calls loadAddress, which takes the first default address returned; with an address,
 * setAddress shows it and getPostage fetches postage for its province, and loadData runs when that
 * call completes, otherwise loadData runs straight away. loadData reads the goods from the
 * launching intent, fills the adapter and sets totalMoney, which the pay click needs. addOrder
 * posts the items with the address id and opens PayActivity with the returned order number and
 * totalMoney.
 */
package cn.evmerix.nuojiali.ui.sort.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.address.AddressBean;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.data.data.bean.order.SubmitOrderBean;
import cn.evmerix.data.data.bean.order.postBean.OrderPostBean;
import cn.evmerix.data.data.bean.shoppingCar.ShoppingCarBean;
import cn.evmerix.data.data.bean.shoppingCar.ShoppingCartListBean;
import cn.evmerix.data.data.bean.user.PostageBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.addr.AddressRepository;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.data.data.provider.order.PostageRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.order.SubmitOrderAdapter;
import cn.evmerix.nuojiali.event.ClearShoppingCartEvent;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.ui.mine.address.AddressManageActivity;
import cn.evmerix.nuojiali.ui.mine.address.AddressObservable;
import cn.evmerix.nuojiali.ui.mine.order.PayActivity;
import cn.evmerix.nuojiali.view.itemOrderAddressView.ItemOrderAddressView;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also an address observer, so address edits made on other screens reload the default address
 * through notifyAddressDataChange.
 */
public class SubmitOrderActivity extends BaseHeadActivity implements AddressObservable.AddressObserver {
    /**
     * 修改地址的RequestCode
     */
    private final static int FROM_SUBMIT_ORDER = 824;
    /**
     * 网络数据仓库类
     */
    private AddressRepository mAddressRepository;
    private OrderRepository mOrderRepository;
    private PostageRepository mPostageRepository;
    /**
     * 收货地址对象
     */
    private AddressBean mAddressBean;
    /**
     * 提交订单的RecyclerView适配器
     */
    private SubmitOrderAdapter mSubmitOrderAdapter;
    /**
     * 从上一个界面接受过来的购物车对象
     */
    private ShoppingCartListBean mShoppingCartListBean;
    /**
     * 商品对象
     */
    private GoodsBean mGoodsBean;
    /**
     * Goods subtotal plus postage as String.valueOf text. It stays null until loadData handles
     * request code 101 or 875, and the pay click does nothing while it is null.
     */
    private String totalMoney;
    /**
     * Set by getPostage from the address's province and reset to 0 on error. When no address is
     * found it keeps its last value, so loadData adds whatever the previous address gave.
     */
    private double postage = 0;

    private Unbinder unbinder;
    @BindView(R.id.defaultLayout)
    RelativeLayout mDefaultLayout;
    @BindView(R.id.goodsList)
    RecyclerView mGoodsList;
    @BindView(R.id.goodMessage)
    OptionViewImpl mGoodMessage;
    @BindView(R.id.totalMoney)
    TextView mTotalMoney;
    @BindView(R.id.pay)
    Button mPay;
    @BindView(R.id.itemOrderAddressView)
    ItemOrderAddressView mItemOrderAddressView;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;


    /**
     * Cart entry: the cart goes in as JSON under EXTRAS_BEAN, with the pre-postage total and item
     * count as strings. loadData reads these only when requestCode is 875. The activity is started
     * with startActivity, so requestCode is only read back from the extras and no result is
     * returned.
     */
    public static void start(Context context, ShoppingCartListBean carBean, String totalMoney, String totalNum, int requestCode) {
        Intent starter = new Intent(context, SubmitOrderActivity.class);
        starter.putExtra("EXTRAS_BEAN", GsonUtil.objectToJson(carBean));
        starter.putExtra("EXTRAS_STRING", totalMoney);
        starter.putExtra("OTHER_EXTRAS_INT", totalNum);
        starter.putExtra("requestCode", requestCode);
        context.startActivity(starter);
    }

    /**
     * Single-product entry: loadData treats the goods as one unit only when requestCode is 101.
     */
    public static void start(Context context, GoodsBean goodsBean, int requestCode) {
        Intent starter = new Intent(context, SubmitOrderActivity.class);
        starter.putExtra("EXTRAS_BEAN", GsonUtil.objectToJson(goodsBean));
        starter.putExtra("requestCode", requestCode);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        unbinder = ButterKnife.bind(this);
        // 注册观察者
        AddressObservable.getInstance().registerObserver(this);
        // 添加网络数据仓库类
        mAddressRepository = new AddressRepository();
        mOrderRepository = new OrderRepository();
        mPostageRepository = new PostageRepository();
        // 初始化过程
        initHead();
        // The adapter must exist before loadAddress, because loadData, reached from its callbacks,
        // writes into mSubmitOrderAdapter.
        initRecycler();
        loadAddress();
    }

    private void initHead() {
        getBaseHeadView().showTitle("提交订单");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mGoodsList.setLayoutManager(layoutManager);
        mGoodsList.setItemAnimator(new DefaultItemAnimator());
        // A 1 dp divider in common_background goes between the goods rows.
        mGoodsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_background))
                .size((int) CommonUtil.convertDpToPixel(1, this))
                .build());
        mSubmitOrderAdapter = new SubmitOrderAdapter(this, mGoodsList);
        mGoodsList.setAdapter(mSubmitOrderAdapter);
        // 加载更多（不做处理）
        mSubmitOrderAdapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 从上一个界面拿到数据，并且更新页面
     */
    private void loadData() {
        // Both beans are parsed from the same EXTRAS_BEAN JSON. Only the one matching the request
        // code is used later: mGoodsBean for 101, mShoppingCartListBean in addOrder for 875.
        mShoppingCartListBean = GsonUtil.jsonToBean(getIntent().getStringExtra("EXTRAS_BEAN"), ShoppingCartListBean.class);
        mGoodsBean = GsonUtil.jsonToBean(getIntent().getStringExtra("EXTRAS_BEAN"), GoodsBean.class);
        // With the -1 default or any other code no branch runs, so the list stays empty and
        // totalMoney stays null.
        switch (getIntent().getIntExtra("requestCode", -1)) {
            case 101:
                List<ShoppingCarBean> lists = new ArrayList<>();
                ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                shoppingCarBean.setAmount(1);
                shoppingCarBean.setGoods(mGoodsBean);
                lists.add(shoppingCarBean);
                mSubmitOrderAdapter.entities = lists;
                mSubmitOrderAdapter.notifyDataSetChanged();
                // Example: a price of 50 and postage of 12 show 50 as the subtotal and a total
                // built from 62, and totalMoney becomes "62.0".
                double noGoodsPostage = mGoodsBean.getPrice();
                double sumGoodsMoney = noGoodsPostage + postage;
                mTotalMoney.setText("¥" + MoneyHelper.format(sumGoodsMoney));
                totalMoney = String.valueOf(sumGoodsMoney);
                String goodNum = "共1件商品" + " " + "小计：";
                mGoodMessage.setLeftText(goodNum);
                mGoodMessage.setRightText("¥" + MoneyHelper.format(noGoodsPostage));
                break;
            case 875:
                mSubmitOrderAdapter.entities = GsonUtil.jsonToBean(getIntent().getStringExtra("EXTRAS_BEAN"), ShoppingCartListBean.class).getShoppingCarBeanList();
                mSubmitOrderAdapter.notifyDataSetChanged();
                // EXTRAS_STRING must parse as a double; a null or non-numeric value makes
                // parseDouble throw here.
                double noPostage = Double.parseDouble(getIntent().getStringExtra("EXTRAS_STRING"));
                double sumMoney = noPostage + postage;
                mTotalMoney.setText("¥" + MoneyHelper.format(sumMoney));
                totalMoney = String.valueOf(sumMoney);
                // The count string is shown exactly as the caller passed it.
                String num = "共" + getIntent().getStringExtra("OTHER_EXTRAS_INT") + "件商品" + " " + "小计：";
                mGoodMessage.setLeftText(num);
                mGoodMessage.setRightText("¥" + MoneyHelper.format(noPostage));
                break;
        }
    }

    private void loadAddress() {
        // The loading view is hidden in onComplete, whatever the outcome.
        getBaseLoadingView().showLoading();
        mAddressRepository.getDefaultAddressList(0, 1, new DataListCallBack<AddressBean>() {
            @Override
            public void onSuccess(ListData<AddressBean> data) {
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    // Only the first entry of the returned list is used as the delivery address.
                    mAddressBean = data.getList().get(0);
                    setAddress(mAddressBean);
                    mItemOrderAddressView.setVisibility(View.VISIBLE);
                    mDefaultLayout.setVisibility(View.GONE);
                } else {
                    // 没有默认地址时显示添加地址布局
                    mAddressBean = null;
                    mItemOrderAddressView.setVisibility(View.GONE);
                    mDefaultLayout.setVisibility(View.VISIBLE);
                    // With no address there is no postage request, so totals are computed here
                    // directly.
                    loadData();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                // Totals are still shown after a failure. mAddressBean keeps any earlier value, so
                // pay may still post with it.
                loadData();
                ToastHelper.ShowToast(response.getInfo(), SubmitOrderActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    /**
     * Joins province, city, optional district and location with no separator. Only district is
     * checked for null, so province and city must be present.
     */
    private void setAddress(AddressBean addressBean) {
        String address;
        if (addressBean.getDistrict() == null) {
            address = addressBean.getProvince().getName() +
                    addressBean.getCity().getName() +
                    addressBean.getLocation();
        } else {
            address = addressBean.getProvince().getName() +
                    addressBean.getCity().getName() +
                    addressBean.getDistrict().getName() +
                    addressBean.getLocation();
        }
        mItemOrderAddressView.setAddressContent(address);
        mItemOrderAddressView.setUsername(addressBean.getUserName());
        mItemOrderAddressView.setUserPhonenum(addressBean.getMobile());
        // Every address change fetches postage again, and its onComplete recomputes the totals.
        getPostage(addressBean);
    }

    private void getPostage(AddressBean addressBean) {
        // Postage depends only on the province id of the address.
        mPostageRepository.getPostage(addressBean.getProvinceId(), new DataCallBack<PostageBean>() {
            @Override
            public void onSuccess(PostageBean data) {
                postage = data.getPrice();
            }

            @Override
            public void onError(ApiErrorBean response) {
                postage = 0;
            }

            @Override
            public void onComplete() {
                // Runs after both success and error, so totals use the postage just set. Each run
                // parses the intent again and replaces the adapter list.
                loadData();
            }
        });
    }

    @OnClick({R.id.defaultLayout, R.id.pay, R.id.itemOrderAddressView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay:
                // An order cannot be posted until an address has been loaded or picked, nor
                // before loadData has read the goods and total (it waits for the postage).
                if (totalMoney == null) {
                    break;
                }
                if (mAddressBean != null) {
                    addOrder();
                } else {
                    ToastHelper.ShowToast("请选择收货地址", SubmitOrderActivity.this);
                }
                break;
            case R.id.itemOrderAddressView:
                // The address card and the empty-address layout both open the same picker with the
                // same request code.
                AddressManageActivity.startForResult(this, FROM_SUBMIT_ORDER);
                break;
            case R.id.defaultLayout:
                AddressManageActivity.startForResult(this, FROM_SUBMIT_ORDER);
                break;
        }
    }

    /**
     * 添加订单
     */
    private void addOrder() {
        // Cart orders (875) post every cart line with its amount and goods id. Any other code
        // posts mGoodsBean with amount 1.
        if (getIntent().getIntExtra("requestCode", -1) == 875) {
            OrderPostBean postBean = new OrderPostBean();
            List<OrderPostBean.ItemsBean> items = new ArrayList<>();
            List<ShoppingCarBean> shoppingCarBeanList = mShoppingCartListBean.getShoppingCarBeanList();
            final List<Integer> deleteItems = new ArrayList<>();
            for (int i = 0; i < shoppingCarBeanList.size(); i++) {
                OrderPostBean.ItemsBean item = new OrderPostBean.ItemsBean();
                item.setAmount(shoppingCarBeanList.get(i).getAmount());
                item.setGoodsId(shoppingCarBeanList.get(i).getGoodsId());
                // The cart row ids are kept so the cart screen can drop these lines once the order
                // succeeds.
                deleteItems.add(shoppingCarBeanList.get(i).getId());
                items.add(item);
            }
            postBean.setItems(items);
            postBean.setUserId(AccountRepository.getUser().id);
            postBean.setReceiveAddrId(mAddressBean.getId());
            showProgressDialog("提交中");
            mOrderRepository.addOrder(postBean, new DataCallBack<SubmitOrderBean>() {
                @Override
                public void onSuccess(SubmitOrderBean data) {
                    ToastHelper.ShowToast("成功下单", SubmitOrderActivity.this);
                    // The amount handed to payment includes postage.
                    PayActivity.start(SubmitOrderActivity.this, data.getBaseOrder().getOrderNo(), String.valueOf(data.getId()), totalMoney);
                    // 通知购物车移除已下单的商品
                    ClearShoppingCartEvent event = new ClearShoppingCartEvent();
                    event.setDeleteItems(deleteItems);
                    // A sticky post is kept by EventBus and delivered to a subscriber that
                    // registers later, so the cart screen receives it even if it is not listening
                    // now.
                    EventBus.getDefault().postSticky(event);
                    dismissProgressDialog();
                    finish();
                }

                @Override
                public void onError(ApiErrorBean response) {
                    ToastHelper.ShowToast(response.getInfo(), SubmitOrderActivity.this);
                    dismissProgressDialog();
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        } else {
            // Single-product orders send no cart event, because nothing was taken from the cart.
            OrderPostBean postBean = new OrderPostBean();
            List<OrderPostBean.ItemsBean> items = new ArrayList<>();
            OrderPostBean.ItemsBean item = new OrderPostBean.ItemsBean();
            item.setGoodsId(mGoodsBean.getId());
            item.setAmount(1);
            items.add(item);
            postBean.setItems(items);
            postBean.setReceiveAddrId(mAddressBean.getId());
            postBean.setUserId(AccountRepository.getUser().id);
            showProgressDialog("提交中");
            mOrderRepository.addOrder(postBean, new DataCallBack<SubmitOrderBean>() {
                @Override
                public void onSuccess(SubmitOrderBean data) {
                    ToastHelper.ShowToast("成功下单", SubmitOrderActivity.this);
                    PayActivity.start(SubmitOrderActivity.this, data.getBaseOrder().getOrderNo(), String.valueOf(data.getId()), totalMoney);
                    dismissProgressDialog();
                    finish();
                }

                @Override
                public void onError(ApiErrorBean response) {
                    ToastHelper.ShowToast(response.getInfo(), SubmitOrderActivity.this);
                    dismissProgressDialog();
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with data under FROM_SUBMIT_ORDER are handled. The picked address
        // arrives as a Serializable extra named AddressBean.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case FROM_SUBMIT_ORDER:
                        mAddressBean = (AddressBean) data.getExtras().getSerializable("AddressBean");
                        // setAddress also fetches postage again and recomputes the totals for the
                        // new address.
                        setAddress(mAddressBean);
                        mItemOrderAddressView.setVisibility(View.VISIBLE);
                        mDefaultLayout.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除观察者
        AddressObservable.getInstance().unregisterObserver(this);
        // 清除网络数据仓库
        mAddressRepository.onDestroy();
        // Each repository created in onCreate gets its onDestroy call here.
        mOrderRepository.onDestroy();
        mPostageRepository.onDestroy();

        // Clears the bound view fields and click listeners set up by ButterKnife.bind in onCreate.
        unbinder.unbind();
    }

    @Override
    public void notifyAddressDataChange() {
        // This replaces any address picked through onActivityResult with the first default address
        // again.
        loadAddress();
    }
}
