/*
 * Shows the goods menu as a paged two-column grid with pull-to-refresh, plus a badge with the
 * user's message count. onCreateView inflates and binds the layout, creates the goods repository,
 * configures the list and starts the first load. BaseListLoadMoreFragment supplies the page
 * number, page length and callbacks that deliver each page. The badge is refreshed when the
 * fragment becomes visible to the user and when the message screen returns RESULT_OK.
 * onDestroyView unbinds the views and calls onDestroy on both repositories.
 */
package cn.evmerix.nuojiali.ui.sort;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.goods.MenuBean;
import cn.evmerix.data.data.bean.message.MessageCountBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.goods.GoodsRepository;
import cn.evmerix.data.data.provider.message.MessageRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.AllSortRVAdapter;
import cn.evmerix.nuojiali.helper.CommonHelper;
import cn.evmerix.nuojiali.ui.SearchActivity;
import cn.evmerix.nuojiali.ui.mine.message.MessageActivity;

public class SortFragment extends BaseListLoadMoreFragment<MenuBean> {
    /**
     * Badge that shows the message count; it is hidden when the count is zero.
     */
    @BindView(R.id.point)
    TextView mPoint;
    private Unbinder unbinder;
    /**
     * Created in onCreateView, so firstLoad and loadMore must not run before that point.
     */
    private GoodsRepository mRepository;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created when the fragment is constructed, unlike mRepository.
     */
    private MessageRepository mMessageRepository = new MessageRepository();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_sort, container, false);
        // The view returned by setContentView replaces the inflated one; that returned view is
        // what ButterKnife binds and what this method returns.
        view = setContentView(view);
        // Binding must come before initRecyclerView, which uses mRecyclerView and
        // mSwipeRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        mRepository = new GoodsRepository();
        initRecyclerView();
        firstLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A visible fragment re-queries the count, so the badge is refreshed each time this tab is
        // shown.
        if (isVisibleToUser) {
            loadMessage();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initRecyclerView() {
        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Turns the margin_small dimension into a pixel gap around every cell.
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.margin_small));

        AllSortRVAdapter adapter = new AllSortRVAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        // Hands the adapter and the refresh layout to the base class so its callbacks can fill the
        // list and control the refresh indicator.
        setLoadMoreAdapter(adapter);
        setRefreshLayout(mSwipeRefreshLayout);
        setAutoEmptyView(false);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // The base firstLoad runs first, then the page request is sent with the first-load
        // callback.
        mRepository.getGoodsAllMenu(getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        // Sends the same request with the load-more callback; advancing the page number is left to
        // the base class.
        mRepository.getGoodsAllMenu(getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    /**
     * Gives every grid item the same inset on all four sides.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            // getDimensionPixelSize converts the dimension resource to whole pixels.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // With an 8px offset, two neighbouring cells end up 16px apart, and the outer edges
            // get 8px.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

    @OnClick({R.id.fl_search, R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                SearchActivity.start(getActivity());
                break;
            case R.id.iv_message:
                // The message screen opens only when CommonHelper.isLogin returns true.
                if (CommonHelper.isLogin(getActivity())) {
                    // Passing MESSAGE as the request code routes the message screen's result back
                    // to onActivityResult.
                    MessageActivity.start(getActivity(), MESSAGE);
                }
                break;
        }
    }

    /**
     * Request code used to match the message screen's result in onActivityResult.
     */
    private static final int MESSAGE = 0x20b;

    private void loadMessage() {
        // If the user is not logged in, no request is made and the badge keeps its current state.
        if (AccountRepository.isLogin()) {
            mMessageRepository.getMessageCount("", new DataCallBack<MessageCountBean>() {
                @Override
                public void onSuccess(MessageCountBean data) {
                    // A count of zero hides the badge; a count of 3 shows the text "3".
                    if (data.count == 0)
                        mPoint.setVisibility(View.GONE);
                    else {
                        mPoint.setVisibility(View.VISIBLE);
                        mPoint.setText(String.valueOf(data.count));
                    }
                }

                @Override
                public void onError(ApiErrorBean response) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The badge is re-queried only when the result comes from the message screen with
        // RESULT_OK.
        if (requestCode == MESSAGE && resultCode == Activity.RESULT_OK) {
            loadMessage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and both repositories when the view is torn down.
        unbinder.unbind();
        mRepository.onDestroy();
        mMessageRepository.onDestroy();
    }
}
