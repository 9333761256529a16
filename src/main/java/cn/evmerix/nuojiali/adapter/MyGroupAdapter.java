/*
 * Fills a load-more list with ItemPopularView rows whose title is their own position. The adapter
 * extends the raw base type, so entities are handled as plain Objects, and setData runs before
 * setListener on each bind.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.nuojiali.view.ItemPopularView;

/**
 * Raw RecyclerLoadMoreBaseAdapter: items reach the holder as Object, so the element type is not
 * checked.
 */
public class MyGroupAdapter extends RecyclerLoadMoreBaseAdapter {

    public MyGroupAdapter(Context context, RecyclerView owner) {
        super(context, owner);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row view is built in code from the adapter's context; parent and viewType are not
        // read.
        return new ViewHolder(new ItemPopularView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(entities.get(position), position);
        viewHolder.setListener(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemPopularView mItemPopularView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemPopularView = (ItemPopularView) itemView;
        }

        private void setData(Object o, int position) {
            // The title is the zero-based adapter position as text, so the third row shows "2".
            mItemPopularView.setTiltle(String.valueOf(position));
        }

        public void setListener(Object o, int position) {

        }
    }
}
