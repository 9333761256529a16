/*
 * Shows the wallet balance and a paged list of account-flow records, paging itself with the page
 * and length fields. onCreate binds the views, registers with EventBus and sets up the header and
 * list. loadData then fetches the balance through getAccountInfo plus a 20-row first page of
 * flows, and firstLoad fetches page 0 with length rows. firstLoad resets page to 0; when another
 * page exists it advances page and enables the adapter's load-more, whose listener calls loadMore
 * to append the next page. A PaySuccessEvent reruns firstLoad on the main thread. onDestroy
 * unregisters from EventBus and releases the bindings and the repository.
 */
package cn.evmerix.nuojiali.ui.mine;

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
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.account.AccountBean;
import cn.evmerix.data.data.bean.account.AccountFlowsBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.libpay.event.PaySuccessEvent;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.MyWalletRVAdapter;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的钱包
 */
public class MyWalletActivity extends BaseHeadActivity {
    private Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptyView)
    RelativeLayout mEmptyView;
    @BindView(R.id.btn_recharge)
    Button mBtnRecharge;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_money_desc)
    TextView mTvMoneyDesc;

    private MemberRepository mMemberRepository;
    private MyWalletRVAdapter mAdapter;
    /**
     * Index of the next page to request. It is 0 before any load and goes up by one after each
     * response that reports a further page.
     */
    private int page = 0;
    /**
     * Rows per page for firstLoad and loadMore; loadData's own flow request asks for 20 instead.
     */
    private int length = 10;

    /**
     * Puts the balance string on the intent under the EXTRAS_STRING key.
     */
    public static void start(Context context, String balance) {
        Intent starter = new Intent(context, MyWalletActivity.class);
        starter.putExtra("EXTRAS_STRING", balance);
        context.startActivity(starter);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyWalletActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history);
        unbinder = ButterKnife.bind(this);
        // Registered before any request is made, and paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        init();
        initRecyclerView();
        loadData();
        firstLoad();
    }

    private void init() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showTitle("我的钱包");
        mMemberRepository = new MemberRepository();
        mTvMoneyDesc.setVisibility(View.VISIBLE);
        mTvDetail.setText("账户明细");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.common_background)).size(1).build());
        mAdapter = new MyWalletRVAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is triggered from the adapter; firstLoad enables it only when the server
        // reports another page.
        mAdapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MyWalletActivity.this.loadMore();
            }
        });
    }

    private void firstLoad() {
        // Resetting to 0 makes a reload after a payment restart paging from the first page.
        page = 0;
        mMemberRepository.getAccountFlowsInfo(page, length, new DataListCallBack<AccountFlowsBean>() {
            @Override
            public void onSuccess(ListData<AccountFlowsBean> response) {
                // An empty first page leaves the current adapter entries as they are and only
                // shows the empty view.
                if (response.getList().size() > 0) {
                    mAdapter.entities = response.getList();
                    mAdapter.notifyDataSetChanged();
                    //是否还有下一页
                    if (response.isHasNext()) {
                        mAdapter.enableLoadMore();
                        // After page 0 reports more data, page becomes 1, so the next loadMore
                        // asks for the second page.
                        page++;
                        mAdapter.notifyDataChanged();
                    } else {
                        // With no next page, the adapter is put into its end-of-list state and
                        // page stays at 0.
                        mAdapter.onLoadEnd();
                    }
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), MyWalletActivity.this);
                // The null check covers a reply that arrives after unbind has cleared the bound
                // fields.
                if (mEmptyView != null)
                    mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadMore() {
        // Requests the current page; for example, after pages 0 and 1 both reported more data,
        // page is 2 here.
        mMemberRepository.getAccountFlowsInfo(page, length, new DataListCallBack<AccountFlowsBean>() {
            @Override
            public void onSuccess(ListData<AccountFlowsBean> response) {
                // page advances only while more data remains; on the last page it stays where it
                // is and the adapter is told loading has ended.
                if (response.isHasNext()) {
                    page++;
                } else {
                    mAdapter.onLoadEnd();
                }
                // Every successful page, the last one included, is appended to the existing
                // entities.
                mAdapter.entities.addAll(response.getList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiErrorBean response) {
                // A failed page only shows a toast; page is unchanged, so the next trigger asks
                // for the same page again.
                ToastHelper.ShowToast(response.getInfo(), MyWalletActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadData() {
        // The loading view is hidden by both requests' onComplete and by the balance request's
        // onError.
        this.getBaseLoadingView().showLoading();
        mMemberRepository.getAccountInfo(new DataListCallBack<AccountBean>() {
            @Override
            public void onSuccess(ListData<AccountBean> response) {
                // Reads only the first account entry and formats its available amount with
                // MoneyHelper; without an entry the balance is 0.
                String money = MoneyHelper.format(response.getList().isEmpty() ? 0 : response.getList().get(0).getAvailable());
                mTvMoney.setText(money);
            }

            @Override
            public void onError(ApiErrorBean response) {
                // A failed balance request shows the base class's empty view.
                getBaseLoadingView().hideLoading();
                getBaseEmptyView().showEmptyView();
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
        // Uses fixed values of page 0 and 20 rows, independent of the page and length fields. Its
        // rows are taken only while firstLoad has not paged on (page 0), so load-more repeats none.
        mMemberRepository.getAccountFlowsInfo(0, 20, new DataListCallBack<AccountFlowsBean>() {
            @Override
            public void onSuccess(ListData<AccountFlowsBean> response) {
                if (page == 0)
                    mAdapter.entities = response.getList();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), MyWalletActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    /**
     * Delivered on the main thread; after a payment succeeds, the flow list is reloaded from page
     * 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent event) {
        this.firstLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping and calling this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        mMemberRepository.onDestroy();
    }

    @OnClick(R.id.btn_recharge)
    public void onViewClicked() {
        // Opens RechargeActivity while this activity stays registered for PaySuccessEvent.
        RechargeActivity.start(this);
    }
}
