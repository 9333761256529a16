/*
 * Shows the signed-in user's commission records as a paged, pull-to-refresh list, with the overall
 * total above it. onCreate binds the views, sets the header and empty view, connects the
 * RecyclerView and adapter to the load-more base class, and then calls firstLoad. firstLoad
 * restarts at page 1, and loadMore asks for whatever page is current. Both requests send the user
 * id and an MD5 signature built from a fixed prefix plus that id. The two callbacks add records to
 * the shared load-more adapter. They advance the page number only while the server's total count
 * is larger than the number of entries held, so pages arrive in order.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.MD5Util;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.distribution.DistributionBonusDetailData;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.BonusRecordAdapter;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

public class CumulativeBonusActivity extends BaseListLoadMoreActivity {
    /**
     * Created in onCreate and released in onDestroy; both load paths send their requests through
     * it.
     */
    private DistributionRepository mDistributionRepository;
    private BonusRecordAdapter mAdapter;

    @BindView(R.id.emptyImageView)
    RelativeLayout mEmptyImageView;
    @BindView(R.id.emptyImage)
    ImageView mEmptyImage;
    @BindView(R.id.totalMoney)
    TextView mTotalMoney;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    public static void start(Context context) {
        Intent starter = new Intent(context, CumulativeBonusActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to run after setContentView, or the @BindView fields below would
        // find no views to bind.
        setContentView(R.layout.activity_cumulativew_bonus);
        ButterKnife.bind(this);

        mDistributionRepository = new DistributionRepository();

        initHead();
        // Sets up the placeholder image and text that the first-load callback shows when no
        // records come back or the request fails.
        getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_file, "暂无记录");
        initRecyclerView();
        firstLoad();
    }

    private void initHead() {
        getBaseHeadView().showTitle("累计佣金");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.divide_line))
                .size(1)
                .build());
        mAdapter = new BonusRecordAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter and swipe layout are handed to the base class here, so initRecyclerView must
        // run before firstLoad, which relies on them.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    public void firstLoad() {
        super.firstLoad();
        // Resetting to page 1 makes a pull-to-refresh start over from the first page. The success
        // callback then moves the counter to 2 if more records remain.
        setPageNumber(1);
        // The second argument is a signature: the MD5 of a fixed prefix joined to the user id,
        // recomputed on each call.
        mDistributionRepository.getCumulativeBonusDetails(AccountRepository.getUser().id, MD5Util.md5("SIGN_SALT_PLACEHOLDER" + AccountRepository.getUser().id), getPageNumber(), getPageLength(),
                getCustomFirstLoadCallback());
    }

    public void loadMore() {
        super.loadMore();
        // There is no reset here, so this requests the page number that the last successful load
        // left behind.
        mDistributionRepository.getCumulativeBonusDetails(AccountRepository.getUser().id, MD5Util.md5("SIGN_SALT_PLACEHOLDER" + AccountRepository.getUser().id), getPageNumber(), getPageLength(),
                getCustomLoadMoreCallback());
    }


    @Override
    protected DataCallBack getCustomFirstLoadCallback() {
        return new DataCallBack<DistributionBonusDetailData>() {
            @Override
            public void onSuccess(DistributionBonusDetailData data) {
                // The empty view appears only when automatic empty handling is on and the page
                // holds zero records. In every other case it is hidden.
                if (isAutoSetEmptyView && data.getRecord().size() == 0) {
                    getBaseEmptyView().showEmptyView();
                } else {
                    getBaseEmptyView().hideEmptyView();
                }
                mLoadMoreAdapter.addFirstPagerData(data.getRecord());
                // The total comes from the response rather than from summing the rows, so it
                // covers records that have not been paged in yet.
                mTotalMoney.setText(String.format("¥ %s", MoneyHelper.format(data.getTotal_price())));

                // Example with 25 records and pages of 10: after page 1 the adapter holds 10, and
                // since 25 > 10 load-more is enabled and page 2 is set. Later loads reach 20 and
                // then 25, and at 25 the adapter calls onLoadEnd.
                if (data.getTotal_count() > mLoadMoreAdapter.getEntities().size()) {
                    mLoadMoreAdapter.enableLoadMore();
                    setPageNumber(getPageNumber() + 1);
                } else {
                    mLoadMoreAdapter.onLoadEnd();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), CumulativeBonusActivity.this);
                if (loadCallback != null) {
                    loadCallback.onError(response);
                }
                getBaseEmptyView().showEmptyView();
                // On a failed first load the list is hidden and only the empty view remains
                // visible.
                refreshLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                // The refresh layout is null-checked before its spinner is stopped. The progress
                // dialog and loading view are then cleared either way.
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
        return new DataCallBack<DistributionBonusDetailData>() {
            @Override
            public void onSuccess(DistributionBonusDetailData data) {
                mLoadMoreAdapter.addLoadMoreData(data.getRecord());
                // Uses the same count comparison as the first load. enableLoadMore is not called
                // again because the first load already turned it on.
                if (data.getTotal_count() > mLoadMoreAdapter.getEntities().size()) {
                    setPageNumber(getPageNumber() + 1);
                } else {
                    mLoadMoreAdapter.onLoadEnd();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), CumulativeBonusActivity.this);
                if (loadCallback != null) {
                    loadCallback.onError(response);
                }
            }

            @Override
            public void onComplete() {
                // Clears the adapter's loading-more state so the next scroll to the end can
                // trigger another page.
                mLoadMoreAdapter.onLoadingMoreComplete();
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }
        };
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the repository created in onCreate.
        mDistributionRepository.onDestroy();
    }

}
