/*
 * Pages a list into a load-more adapter the same way as the activity base: pull-to-refresh resets
 * to page 0, and pageNumber moves on only when a response reports more data. Unlike the activity,
 * a failed first load only shows a toast and forwards the error, leaving the empty view and
 * refresh layout as they were, and completion does not dismiss a progress dialog. The host
 * activity from getActivity() supplies the spinner colour and the toast context.
 */
package cn.evmerix.data.BaseLoadMore;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.base.adapter.ILoadMoreListener;
import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.R;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;

public class BaseListLoadMoreFragment<T> extends BaseHeadFragment {

    /**
     * Private here, so subclasses reach the adapter only through the setter and the callbacks.
     */
    private ILoadMoreListener mLoadMoreAdapter;
    private SwipeRefreshLayout refreshLayout;
    private int pageLength = 20;
    private int pageNumber = 0;
    private boolean isAutoSetEmptyView = true;

    /**
     * Resets to page 0 so a refresh starts the list over; the request itself has to come from an
     * override.
     */
    public void firstLoad() {
        setPageNumber(0);
    }

    /**
     * Empty hook called by the adapter's load-more event.
     */
    public void loadMore() {
    }

    public int getPageLength() {
        return pageLength;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * setLoadMoreAdapter must have run first, because the length is also passed to the adapter.
     */
    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
        mLoadMoreAdapter.setPagerLength(pageLength);
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    private DataListCallBack<T> loadCallback;

    public void setLoadCallback(DataListCallBack<T> loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
        // Uses getActivity(), so this needs the fragment to be attached to its activity.
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                firstLoad();
            }
        });
    }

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

                // An empty first page shows the empty view only while the auto empty view flag is
                // on; otherwise the view is hidden.
                if (isAutoSetEmptyView && response.getList().size() == 0) {
                    getBaseEmptyView().showEmptyView();
                } else {
                    getBaseEmptyView().hideEmptyView();
                }

                // Example: after page 0 returns with more data, pageNumber is 1 and load-more is
                // switched on.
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
                // Only a toast and the forwarded error; paging state stays as it was.
                ToastHelper.ShowToast(response.getInfo(),getActivity());
                if (loadCallback != null) loadCallback.onError(response);
            }

            @Override
            public void onComplete() {
                // Stops the refresh spinner and hides the loading view before forwarding
                // completion.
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
                // Each page with more data moves pageNumber on by one; a page without more data
                // ends the adapter's load-more.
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
                // The page number is not advanced, so the same page is requested again next time.
                ToastHelper.ShowToast(response.getInfo(),getActivity());
                if (loadCallback != null) loadCallback.onError(response);
            }

            @Override
            public void onComplete() {
                // Clears the adapter's pending load-more state before the listener is told.
                mLoadMoreAdapter.onLoadingMoreComplete();
                if (loadCallback != null) loadCallback.onComplete();
            }
        };
    }
}
