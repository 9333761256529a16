/*
 * Shows goods search results as a list of names, and tapping a name opens that goods' detail
 * screen. Rows come from the inherited entities list, and the holder binds a single text view.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.sort.GoodsDetailActivity;

public class SearchAdapter extends RecyclerLoadMoreBaseAdapter<GoodsBean>{

    public SearchAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach, because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_view, parent, false));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // Lets the base adapter do its own binding before the name is set.
        super.onMyBindView(holder, position);
        ((ViewHolder) holder).mTextView.setText(entities.get(position).getName());
        ((ViewHolder) holder).mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id is read when the row is tapped, at the position captured when it
                // was bound, so the screen opens for whatever entity is at that index at tap time.
                GoodsDetailActivity.start(mContext,entities.get(position).getId());
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_search_name);
        }
    }
}
