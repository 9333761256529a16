/*
 * Pages a list into a load-more adapter and keeps the swipe-refresh, empty and loading views in
 * step with each request. Pull-to-refresh calls firstLoad and the adapter's load-more event calls
 * loadMore; here these only reset the page or do nothing, so any request has to come from an
 * override that passes one of the callbacks built below. Those callbacks advance pageNumber after
 * each page that reports more data, pass its rows to the adapter and forward each event to the
 * optional loadCallback.
 */
package cn.evmerix.data.BaseLoadMore;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.evmerix.base.adapter.ILoadMoreListener;
import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.R;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;

public abstract class BaseListLoadMoreActivity<T> extends BaseHeadActivity {

    protected ILoadMoreListener mLoadMoreAdapter;
    protected SwipeRefreshLayout refreshLayout;
    private int pageLength = 20;
    /**
     * Zero-based page to request next; the callbacks add one only when a page reports that more
     * data exists.
     */
    private int pageNumber = 0;
    /**
     * When true, an empty first page shows the base empty view; when false the empty view is
     * hidden even for zero rows.
     */
    protected boolean isAutoSetEmptyView = true;

    /**
     * Resets to page 0 so a refresh restarts the list instead of continuing from the last page
     * reached.
     */
    public void firstLoad() {
        setPageNumber(0);
    }

    /**
     * Empty hook run on the adapter's load-more event; a request for page getPageNumber() belongs
     * in an override.
     */
    public void loadMore() {
    }


    public int getPageLength() {
        return pageLength;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
        mLoadMoreAdapter.setPagerLength(pageLength);
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    protected DataCallBack getCustomFirstLoadCallback() {
        return null;
    }

    protected DataCallBack getCustomLoadMoreCallback() {
        return null;
    }

    protected DataListCallBack<T> loadCallback;

    public void setLoadCallback(DataListCallBack<T> loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                firstLoad();
            }
        });
    }

    /**
     * Registers loadMore as the adapter's load-more handler; setPageLength and both callbacks use
     * this adapter, so it has to be set before any of them runs.
     */
    public void setLoadMoreAdapter(ILoadMoreListener mLoadMoreAdapter) {
        this.mLoadMoreAdapter = mLoadMoreAdapter;
        mLoadMoreAdapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    public void setAutoEmptyView(boolean autoEmptyView) {
        isAutoSetEmptyView = autoEmptyView;
    }

    public DataListCallBack getFirstLoadCallback() {
        return new DataListCallBack<T>() {

            @Override
            public void onSuccess(ListData<T> response) {

                // response.getList() must not be null here, since its size is read before any null
                // check.
                if (isAutoSetEmptyView && response.getList().size() == 0) {
                    getBaseEmptyView().showEmptyView();
                } else {
                    getBaseEmptyView().hideEmptyView();
                }

                // Example: page 0 arrives with more data, so load-more is switched on and
                // pageNumber becomes 1, the page the next loadMore should ask for.
                if (response.isHasNext()) {
                    mLoadMoreAdapter.enableLoadMore();
                    setPageNumber(getPageNumber() + 1);
                } else {
                    mLoadMoreAdapter.onLoadEnd();
                }

                if (loadCallback != null) loadCallback.onSuccess(response);
                mLoadMoreAdapter.addFirstPagerData(response.getList());
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(),BaseListLoadMoreActivity.this);
                if (loadCallback != null) loadCallback.onError(response);
                // A failed first load leaves the empty view showing and hides the refresh layout
                // altogether.
                getBaseEmptyView().showEmptyView();
                if (refreshLayout != null) refreshLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                // Clears the progress dialog, refresh spinner and loading view before forwarding
                // completion.
                dismissProgressDialog();
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                getBaseLoadingView().hideLoading();
                if (loadCallback != null) loadCallback.onComplete();
            }
        };
    }

    public DataListCallBack getLoadMoreCallback() {
        return new DataListCallBack<T>() {

            @Override
            public void onSuccess(ListData<T> response) {
                if (response.isHasNext()) {
                    setPageNumber(getPageNumber() + 1);
                } else {
                    mLoadMoreAdapter.onLoadEnd();
                }
                if (loadCallback != null) loadCallback.onSuccess(response);
                mLoadMoreAdapter.addLoadMoreData(response.getList());
            }

            @Override
            public void onError(ApiErrorBean response) {
                // On failure pageNumber is left unchanged, so the next load-more asks for the same
                // page.
                ToastHelper.ShowToast(response.getInfo(),BaseListLoadMoreActivity.this);
                if (loadCallback != null) loadCallback.onError(response);
            }

            @Override
            public void onComplete() {
                mLoadMoreAdapter.onLoadingMoreComplete();
                if (loadCallback != null) loadCallback.onComplete();
            }
        };
    }

}
