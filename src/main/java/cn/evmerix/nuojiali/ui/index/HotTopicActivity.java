/*
 * Shows a paged, pull-to-refresh list of topics fetched from IndexRepository, using the inherited
 * load-more paging. It registers on EventBus for its whole lifetime and reloads from the first
 * page whenever a PushSuccessEvent arrives. Registration in onCreate is paired with unregistration
 * in onDestroy.
 */
package cn.evmerix.nuojiali.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.index.TopicBean;
import cn.evmerix.data.data.provider.index.IndexRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.HotTopicRVAdapter;
import cn.evmerix.nuojiali.event.PushSuccessEvent;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotTopicActivity extends BaseListLoadMoreActivity<TopicBean> {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Unbinder unbinder;
    private HotTopicRVAdapter mAdapter;
    private IndexRepository mIndexRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, HotTopicActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_layout);
        unbinder = ButterKnife.bind(this);
        // Registering here lets onMessage receive events from creation on; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mIndexRepository = new IndexRepository();
        init();
        initRecyclerView();
        firstLoad();
    }

    /**
     * The base class's header view supplies the title and a back button that closes this activity.
     */
    private void init() {
        getBaseHeadView().showTitle("购话题");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotTopicActivity.this.finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rows are separated by a divider of size 1 in the common background colour.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_background))
                .size(1)
                .build());
        mAdapter = new HotTopicRVAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Lets the base class drive paging and the refresh spinner through this adapter and swipe
        // layout.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    /**
     * Unlike onMessage, this does not turn on the spinner itself, so the first load in onCreate
     * runs without it unless the base class shows it.
     */
    @Override
    public void firstLoad() {
        super.firstLoad();
        mIndexRepository.allTopicList(getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    /**
     * Requests the base class's current page and delivers it to the load-more callback, which
     * appends it.
     */
    @Override
    public void loadMore() {
        mIndexRepository.allTopicList(getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    /**
     * Delivered on the main thread, so it can touch the refresh view directly; it shows the
     * spinner, then restarts loading from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PushSuccessEvent event) {
        mSwipeRefreshLayout.setRefreshing(true);
        firstLoad();
    }

    /**
     * Clears the bindings and removes the EventBus registration so no more events reach this
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
