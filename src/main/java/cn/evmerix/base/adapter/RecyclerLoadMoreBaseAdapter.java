/*
 * RecyclerView adapter that keeps its rows in entities and adds one footer row after them while
 * load-more is on or the last page has been reached. The scroll listener set up in the constructor
 * calls OnLoadMoreListener when the last adapter position becomes visible. It records the item
 * count at that moment, so the same count cannot fire again until new data changes it or
 * onLoadingMoreComplete clears the guard. enableLoadMore and onLoadEnd flip the two flags that
 * decide the footer and its text, and each data method calls notifyDataSetChanged so counts and
 * view types are recomputed.
 */
package cn.evmerix.base.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器：数据放在 entities，子类只写 onMyCreateViewHolder / onMyBindView。
 * 列表不空且开启了加载更多（或已到最后一页）时，最后多一行底部：“正在加载...” / “没有更多了”；
 * 滑到底部行时回调 OnLoadMoreListener；在新数据到来或 onLoadingMoreComplete 之前不会重复回调。
 */
public abstract class RecyclerLoadMoreBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ILoadMoreListener<T> {
    /**
     * Integer.MIN_VALUE keeps the footer type apart from the small types subclasses usually
     * return; a subclass that returned this same value from getMyViewType would get the footer
     * holder.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected Context mContext;
    protected RecyclerView mRecyclerView;
    /**
     * Changing this list directly needs notifyDataChanged afterwards, or RecyclerView keeps the
     * old item count.
     */
    public List<T> entities = new ArrayList<>();

    private OnLoadMoreListener mOnLoadMoreListener;
    private int mPagerLength = 20;
    private int mHeadCount;
    private boolean isLoadMoreEnable;
    /** 上次回调加载更多时的条目数，-1 表示没有在加载 */
    private int mLoadingCount = -1;
    private boolean isLoadEnd;

    public RecyclerLoadMoreBaseAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Returns early while a load is in flight. Example: 20 items plus the footer give
                // 21; after the callback mLoadingCount is 21, so further scrolling does nothing
                // until addLoadMoreData makes the count 41 or onLoadingMoreComplete sets the guard
                // back to -1.
                if (!isLoadMoreEnable || getItemCount() == mLoadingCount || mOnLoadMoreListener == null) {
                    return;
                }
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so grids trigger here too; when a
                // footer is present the last position is the footer row, so the trigger is seeing
                // the footer.
                if (manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == getItemCount() - 1) {
                    // Recorded before the callback, so a listener that adds data or calls
                    // onLoadingMoreComplete synchronously is not overwritten afterwards.
                    mLoadingCount = getItemCount();
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public abstract RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Default does nothing; subclasses bind their rows here, and position equals the index in
     * entities because the footer is always last.
     */
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
    }

    public int getMyViewType(int position) {
        return 0;
    }

    /**
     * Besides the header-only case, this keeps an empty list free of a footer. Example: mHeadCount
     * 0, entities empty, load-more on, gives no footer and an item count of 0.
     */
    private boolean hasFooter() {
        return entities.size() > mHeadCount && (isLoadMoreEnable || isLoadEnd);
    }

    @Override
    public int getItemCount() {
        return entities.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's position is entities.size(), directly after the last entity.
        if (hasFooter() && position == entities.size()) {
            return TYPE_FOOTER;
        }
        return getMyViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(mContext);
            // 12dp in pixels: at density 3.0 this gives 36px of padding on each side.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(footer);
        }
        return onMyCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer's text is chosen at bind time from isLoadEnd, so the notify in enableLoadMore
        // or onLoadEnd is what refreshes it.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).mTextView.setText(isLoadEnd ? "没有更多了" : "正在加载...");
        } else {
            onMyBindView(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 网格列表里底部行占满一整行
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The previous lookup is kept so non-footer rows keep their span sizes; this only
            // takes effect if the GridLayoutManager is set before the adapter is attached.
            final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_FOOTER) {
                        return gridManager.getSpanCount();
                    }
                    return lookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** 列表头部占用的条目数（放在 entities 前面），只有头部时不显示底部行 */
    public void setHeadCount(int headCount) {
        mHeadCount = headCount;
    }

    @Override
    public void setPagerLength(int pagerLength) {
        mPagerLength = pagerLength;
    }

    @Override
    public void enableLoadMore() {
        // The two flags are always set as opposite values; either one alone is enough for
        // hasFooter.
        isLoadMoreEnable = true;
        isLoadEnd = false;
        notifyDataSetChanged();
    }

    @Override
    public void onLoadEnd() {
        isLoadMoreEnable = false;
        isLoadEnd = true;
        notifyDataSetChanged();
    }

    @Override
    public void onLoadingMoreComplete() {
        // Without this reset, a failed request that adds no rows leaves the count unchanged, and
        // the list would never ask for that page again.
        mLoadingCount = -1;
    }

    @Override
    public void addFirstPagerData(List<T> data) {
        // Clearing replaces everything, including any header rows counted by mHeadCount, so the
        // caller's data must contain them.
        entities.clear();
        entities.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addLoadMoreData(List<T> data) {
        entities.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<T> getEntities() {
        // Returns the live list, not a copy; edits through it need a notify call.
        return entities;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        private FooterViewHolder(TextView itemView) {
            super(itemView);
            mTextView = itemView;
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
