/*
 * Shows a paged, pull-to-refresh list of comments for one goods item, whose id arrives as an
 * Intent extra written by start. onCreate binds the views, sets the title and back button, wires
 * the RecyclerView, adapter and SwipeRefreshLayout into the base load-more activity, and then
 * calls firstLoad. firstLoad and loadMore both ask the goods repository for the page given by
 * getPageNumber and getPageLength. They differ only in which base-class callback receives the
 * result.
 */
package cn.evmerix.nuojiali.ui.sort;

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
import cn.evmerix.data.data.bean.goods.CommentBean;
import cn.evmerix.data.data.provider.goods.GoodsRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.AllCommentRVAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

public class AllCommentActivity extends BaseListLoadMoreActivity<CommentBean> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Unbinder unbinder;

    private AllCommentRVAdapter mAdapter;
    private GoodsRepository mGoodsRepository;

    /**
     * The extra key "goodId" must match the key read back in onCreate.
     */
    public static void start(Context context, int goodId) {
        Intent starter = new Intent(context, AllCommentActivity.class);
        starter.putExtra("goodId", goodId);
        context.startActivity(starter);
    }

    private int mGoodId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_layout);
        unbinder = ButterKnife.bind(this);
        // Falls back to -1 when the extra is missing, and that value is still sent to the
        // repository as the goods id.
        mGoodId = getIntent().getIntExtra("goodId", -1);
        init();
        // Must run before firstLoad, because it creates mGoodsRepository, which firstLoad and
        // loadMore dereference.
        initRecyclerView();

        firstLoad();
    }

    private void init() {
        getBaseHeadView().showTitle("全部评论");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mGoodsRepository = new GoodsRepository();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_background))
                .size(1)
                .build());
        mAdapter = new AllCommentRVAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter and refresh layout are handed to the base class, which also supplies the
        // page numbers and callbacks used by firstLoad and loadMore.
        setLoadMoreAdapter(mAdapter);

        setRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    public void firstLoad() {
        // The base firstLoad runs before getPageNumber is read, so the request uses whatever page
        // state it leaves behind.
        super.firstLoad();
        mGoodsRepository.getGoodsCommentsList(mGoodId, getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        mGoodsRepository.getGoodsCommentsList(mGoodId, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }
}
