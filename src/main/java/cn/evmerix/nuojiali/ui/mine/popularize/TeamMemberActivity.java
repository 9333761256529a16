/*
 * Shows a paged list of team members on top of BaseListLoadMoreActivity. initRecyclerView hands
 * the adapter and the swipe layout to the base class. firstLoad resets to page 1 and fetches;
 * loadMore fetches whatever page number is current. Both custom callbacks move the page number
 * forward only while totalCount is greater than the number of entities the adapter holds, and
 * otherwise end load-more. For a total of 25 and a page length of 10, the pages run 1, 2, 3 and
 * the third response ends loading.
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
import cn.evmerix.data.data.bean.distribution.MemberDataBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.TeamMemberAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

public class TeamMemberActivity extends BaseListLoadMoreActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private TeamMemberAdapter mAdapter;
    private DistributionRepository mDistributionRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, TeamMemberActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        // The repository has to exist before firstLoad at the end of onCreate uses it.
        mDistributionRepository = new DistributionRepository();

        ButterKnife.bind(this);
        initHead();
        initRecyclerView();

        // The empty view is set up before the first load so that an empty or failed first page can
        // show it.
        getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_file, "暂无记录");
        firstLoad();
    }

    private void initHead() {
        getBaseHeadView().showTitle("团队成员");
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
        mAdapter = new TeamMemberAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // These calls give the base class the mLoadMoreAdapter and refreshLayout that the
        // callbacks below use.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Every first load or refresh starts again from page 1.
        setPageNumber(1);
        mDistributionRepository.getTeamMember(AccountRepository.getUser().id,
                MD5Util.md5("SIGN_SALT_PLACEHOLDER_" + AccountRepository.getUser().id),
                getPageNumber(), getPageLength(),
                getCustomFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // No increment here: the page number was already moved forward by the previous successful
        // response.
        mDistributionRepository.getTeamMember(AccountRepository.getUser().id,
                MD5Util.md5("SIGN_SALT_PLACEHOLDER_" + AccountRepository.getUser().id),
                getPageNumber(), getPageLength(),
                getCustomLoadMoreCallback());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDistributionRepository.onDestroy();
    }

    @Override
    protected DataCallBack getCustomFirstLoadCallback() {
        return new DataCallBack<MemberDataBean>() {
            @Override
            public void onSuccess(MemberDataBean data) {
                // The empty view appears only when the base class's isAutoSetEmptyView flag is on
                // and the first page has no records.
                if (isAutoSetEmptyView && data.getRecord().size() == 0) {
                    getBaseEmptyView().showEmptyView();
                } else {
                    getBaseEmptyView().hideEmptyView();
                }
                mLoadMoreAdapter.addFirstPagerData(data.getRecord());
                // For example, with 25 in total and 10 held, load-more is enabled and the next
                // request asks for page 2; with 25 held, loading ends.
                if (data.getTotalCount() > mLoadMoreAdapter.getEntities().size()) {
                    mLoadMoreAdapter.enableLoadMore();
                    setPageNumber(getPageNumber() + 1);
                } else {
                    mLoadMoreAdapter.onLoadEnd();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), TeamMemberActivity.this);
                if (loadCallback != null) {
                    loadCallback.onError(response);
                }
                // On a first-load error the list container is hidden, so only the empty view is
                // visible.
                getBaseEmptyView().showEmptyView();
                refreshLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                // Clears every progress indicator a first load or refresh may have shown: the
                // dialog, the swipe spinner and the loading view.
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
        return new DataCallBack<MemberDataBean>() {
            @Override
            public void onSuccess(MemberDataBean data) {
                // New records are appended to the end; the empty view is not touched during
                // load-more.
                mLoadMoreAdapter.addLoadMoreData(data.getRecord());
                if (data.getTotalCount() > mLoadMoreAdapter.getEntities().size()) {
                    setPageNumber(getPageNumber() + 1);
                } else {
                    mLoadMoreAdapter.onLoadEnd();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                // The page number is not moved on error, so the next loadMore asks for the same
                // page again.
                ToastHelper.ShowToast(response.getInfo(), TeamMemberActivity.this);
                if (loadCallback != null) {
                    loadCallback.onError(response);
                }
            }

            @Override
            public void onComplete() {
                // Runs after success and after error alike, so the adapter's loading-more state is
                // always cleared.
                mLoadMoreAdapter.onLoadingMoreComplete();
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }
        };
    }
}
