/*
 * Shows the signed-in user's withdrawal records in a paged list with pull-to-refresh and
 * load-more. onCreate binds views, builds the repository and adapter, then triggers firstLoad.
 * firstLoad asks the repository for page 1 and loadMore asks for the current page, each passing
 * the user id and an MD5 signature. The two callbacks compare the server's total count with the
 * adapter's entity count to decide whether to advance the page number or end loading, and they
 * manage the empty view, refresh spinner and loading view. The repository is released in
 * onDestroy.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.MD5Util;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.distribution.WithdrawRecordData;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.RecordAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

public class WithdrawRecordActivity extends BaseListLoadMoreActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Handed to the base class as the load-more adapter in initRecyclerView.
     */
    private RecordAdapter mAdapter;
    /**
     * Created in onCreate before firstLoad runs, and released in onDestroy.
     */
    private DistributionRepository mDistributionRepository;


    public static void start(Context context) {
        Intent starter = new Intent(context, WithdrawRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        // Must run before initRecyclerView, which uses the bound mRecyclerView and
        // mSwipeRefreshLayout.
        ButterKnife.bind(this);
        mDistributionRepository = new DistributionRepository();
        initHead();
        initRecyclerView();
        getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_file, "暂无记录");
        // Called last, once the repository, adapter and refresh layout are all in place.
        firstLoad();

    }

    private void initHead() {
        getBaseHeadView().showTitle("提现记录");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.divide_line))
                .size(1)
                .build());
        mAdapter = new RecordAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Resets paging so that a refresh starts again from the first page. The success callback
        // advances it.
        setPageNumber(1);
        // The second argument is the MD5 of a fixed prefix string joined with the user id, so it
        // differs per user. loadMore sends the same pair.
        mDistributionRepository.getUserWithdrawRecord(AccountRepository.getUser().id, MD5Util.md5("SIGN_SALT_PLACEHOLDER" + AccountRepository.getUser().id),
                getPageNumber(), getPageLength(), getCustomFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Does not touch the page number. It uses whatever the last successful load left, so a
        // failed load-more asks for the same page again next time.
        mDistributionRepository.getUserWithdrawRecord(AccountRepository.getUser().id, MD5Util.md5("SIGN_SALT_PLACEHOLDER" + AccountRepository.getUser().id),
                getPageNumber(), getPageLength(), getCustomLoadMoreCallback());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDistributionRepository.onDestroy();
    }

    @Override
    protected DataCallBack getCustomFirstLoadCallback() {
        return new DataCallBack<WithdrawRecordData>() {
            @Override
            public void onSuccess(WithdrawRecordData response) {
                // The empty view appears only when the base class allows automatic empty views and
                // the first page has no records.
                if (isAutoSetEmptyView && response.getRecord().size() == 0) {
                    getBaseEmptyView().showEmptyView();
                } else {
                    getBaseEmptyView().hideEmptyView();
                }
                mLoadMoreAdapter.addFirstPagerData(response.getRecord());
                // Example, with a page length of 10 and a total of 25: after page 1 the adapter
                // holds 10, and 25 > 10, so load-more is enabled and the page becomes 2. Once the
                // adapter holds all 25 records, the test fails and loading ends.
                if (response.getTotal_count() > mLoadMoreAdapter.getEntities().size()) {
                    mLoadMoreAdapter.enableLoadMore();
                    setPageNumber(getPageNumber() + 1);
                } else {
                    mLoadMoreAdapter.onLoadEnd();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                //错误的回调
                ToastHelper.ShowToast(response.getInfo(), WithdrawRecordActivity.this);
                if (loadCallback != null) {
                    loadCallback.onError(response);
                }
                // A failed first load leaves the screen on the empty view and hides the whole
                // refresh layout, list included.
                getBaseEmptyView().showEmptyView();
                refreshLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                // Runs after both success and error, so the dialog, spinner and loading view are
                // cleared either way.
                dismissProgressDialog();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                getBaseLoadingView().hideLoading();
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }
        };
    }

    @Override
    protected DataCallBack getCustomLoadMoreCallback() {
        return new DataCallBack<WithdrawRecordData>() {
            @Override
            public void onSuccess(WithdrawRecordData response) {
                //  正确的回调
                mLoadMoreAdapter.addLoadMoreData(response.getRecord());
                // Same count test as the first load, but load-more is not re-enabled here. Only
                // the page number moves.
                if (response.getTotal_count() > mLoadMoreAdapter.getEntities().size()) {
                    setPageNumber(getPageNumber() + 1);
                } else {
                    mLoadMoreAdapter.onLoadEnd();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                //错误的回调
                ToastHelper.ShowToast(response.getInfo(), WithdrawRecordActivity.this);
                if (loadCallback != null) {
                    loadCallback.onError(response);
                }
            }

            @Override
            public void onComplete() {
                // Clears the adapter's loading-more state after either success or error.
                mLoadMoreAdapter.onLoadingMoreComplete();
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }
        };
    }
}
