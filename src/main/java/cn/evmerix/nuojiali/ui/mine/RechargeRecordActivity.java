/*
 * Shows a vertically scrolling, paged list fetched through MemberRepository.rechargeInfoList, with
 * pull-to-refresh and load-more driven by the BaseListLoadMoreActivity base class. onCreate binds
 * views and sets up the header. It then wires the RecyclerView, adapter and refresh layout into
 * the base class before firstLoad sends the first request, so the repository and adapter must
 * exist by then. Later pages are requested through loadMore, which the adapter's load-more
 * listener triggers. The base class supplies the page number, the page length and the callbacks
 * that deliver results, and the repository is released in onDestroy.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.MyRechargeAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

public class RechargeRecordActivity extends BaseListLoadMoreActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MyRechargeAdapter mMyRechargeAdapter;
    private MemberRepository mMemberRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        initHead();
        initRecycler();
        firstLoad();
    }

    private void initHead() {
        getBaseHeadView().showTitle("充值记录");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RechargeRecordActivity.this.finish();
            }
        });
    }

    private void initRecycler() {
        // Created here, before firstLoad runs, because both firstLoad and loadMore use it.
        mMemberRepository = new MemberRepository();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds a 4 dp gap between rows, converted to pixels and drawn in the shared background
        // color.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_background))
                .size((int) CommonUtil.convertDpToPixel(4, this))
                .build());
        mMyRechargeAdapter = new MyRechargeAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mMyRechargeAdapter);

        // Hands the adapter and the swipe layout to the base class, which owns the paging state
        // that firstLoad and loadMore read.
        setLoadMoreAdapter(mMyRechargeAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
        mMyRechargeAdapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Requests the first page with the base class's current page number and length, and passes
        // its first-load callback to receive the result.
        mMemberRepository.rechargeInfoList(getPageNumber(), getPageLength(),getFirstLoadCallback());
        // Registers a callback with the base class. On success with zero items it swaps in the
        // empty placeholder. On any error it shows a network-error placeholder, so the list area
        // is not left blank.
        setLoadCallback(new DataListCallBack() {
            @Override
            public void onSuccess(ListData data) {
                if (data.getList().size() == 0) {
                    getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_found, "暂无数据");
                    getBaseEmptyView().showEmptyView();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_found, "网络不稳定，请稍后再试");
                getBaseEmptyView().showEmptyView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadMore() {
        // Sends the same request as firstLoad but passes the base class's load-more callback
        // instead. The page number comes from the base class.
        mMemberRepository.rechargeInfoList(getPageNumber(), getPageLength(),getLoadMoreCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMemberRepository.onDestroy();
    }
}
