/*
 * Shows a pull-to-refresh, paged list of news items. It builds the RecyclerView and its adapter,
 * hands the adapter and the SwipeRefreshLayout to the inherited list base class, and then asks the
 * repository for pages. The base class supplies the page number, the page length and the
 * callbacks, so this class only chooses which repository call fills a page.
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
import cn.evmerix.data.data.bean.index.NewsBean;
import cn.evmerix.data.data.provider.index.IndexRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.InformationRVAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

public class InformationActivity extends BaseListLoadMoreActivity<NewsBean> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private InformationRVAdapter mAdapter;
    private IndexRepository mRepository;
    private Unbinder unbinder;

    public static void start(Context context) {
        Intent starter = new Intent(context, InformationActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_layout);
        // Binding must come before init and initRecyclerView, which both use the bound views, and
        // the repository must exist before firstLoad uses it.
        unbinder= ButterKnife.bind(this);
        mRepository=new IndexRepository();
        init();
        initRecyclerView();
        firstLoad();
    }

    private void init() {
        getBaseHeadView().showTitle("资讯");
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
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.common_background)).size(1).build());
        mAdapter = new InformationRVAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // The base class gets the adapter only after it is created and set on the RecyclerView, so
        // it receives the same instance the list displays.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // This is the same request that loadMore sends; only the callback differs, so the base
        // class can tell a first page from a following one.
        mRepository.getNewsList(getPageNumber(),getPageLength(),getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        mRepository.getNewsList(getPageNumber(),getPageLength(),getLoadMoreCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // The repository is released together with the screen, after the views are unbound.
        mRepository.onDestroy();
    }
}
