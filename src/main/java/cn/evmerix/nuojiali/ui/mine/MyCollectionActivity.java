/*
 * Shows the goods returned by GoodsRepository.getMyCollectGoods as a vertical list with
 * pull-to-refresh and paging. onCreate binds the views, creates the repository and header, and
 * hands the adapter and SwipeRefreshLayout to the load-more base class. onResume then calls
 * firstLoad, so the list is requested again each time the screen returns to the foreground.
 * firstLoad sends the base class's first-load callback to the repository and installs a listener
 * that shows an empty view on an empty page or an error. loadMore requests later pages with the
 * base class's page number and length.
 */
package cn.evmerix.nuojiali.ui.mine;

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

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.goods.GoodsRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.MyCollectionAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

/**
 * 描述：我的收藏
 */
public class MyCollectionActivity extends BaseListLoadMoreActivity {
    /**
     * Created in init and released in onDestroy; firstLoad and loadMore both request data through
     * it.
     */
    private GoodsRepository mGoodsRepository;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyCollectionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        // Both steps run after ButterKnife.bind because they use the bound views; the repository
        // created in init must exist before onResume calls firstLoad.
        this.init();
        this.initRecyclerView();
    }

    private void init() {
        this.mGoodsRepository = new GoodsRepository();
        getBaseHeadView().showTitle("我的收藏");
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
        MyCollectionAdapter adapter = new MyCollectionAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // A 1-pixel divider in the divide_line colour, inset 18dp on both sides, with the dp
        // values converted to pixels for this screen's density.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.divide_line)).size(1).margin((int) CommonUtil.convertDpToPixel(18, this), (int) CommonUtil.convertDpToPixel(18, this)).build());
        // The same adapter and the refresh layout are registered with the base class, which drives
        // paging and pull-to-refresh through them.
        setLoadMoreAdapter(adapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the list is fetched on the first showing and
        // again on every return to this screen.
        this.firstLoad();
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Page number and length come from the base class, and the result goes to its first-load
        // callback.
        this.mGoodsRepository.getMyCollectGoods(getPageNumber(), getPageLength(), this.getFirstLoadCallback());
        this.setLoadCallback(new DataListCallBack() {
            @Override
            public void onSuccess(ListData response) {
                // Only an empty first page shows the no-collection picture with its message.
                if (response.getList().size() == 0) {
                    getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_collection, "还没有收藏");
                    getBaseEmptyView().showEmptyView();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                // Any failure shows the same picture with a network message instead of a toast.
                getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_collection, "网络不稳定，请稍后再试");
                getBaseEmptyView().showEmptyView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadMore() {
        // Later pages use the same request, with the base class's current page values and its
        // load-more callback.
        this.mGoodsRepository.getMyCollectGoods(getPageNumber(), getPageLength(), this.getLoadMoreCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the repository after the base class has finished its own teardown.
        this.mGoodsRepository.onDestroy();
    }
}
