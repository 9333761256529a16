/*
 * Lists news items in a load-more list, one ItemInformationView per row filled with the image,
 * title and creation time. Tapping a row opens the entrance screen for that item.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.index.NewsBean;
import cn.evmerix.nuojiali.ui.index.InformationEntranceActivity;
import cn.evmerix.nuojiali.view.ItemInformationView.ItemInformationView;

public class InformationRVAdapter extends RecyclerLoadMoreBaseAdapter<NewsBean> {

    public InformationRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemInformationView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Both the data and the listener take the entity at this position from the base class's
        // entities list.
        viewHolder.setData(entities.get(position), position);
        viewHolder.setListener(entities.get(position));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemInformationView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemInformationView) itemView;
        }

        /**
         * createTime is passed to the view as the bean returns it, with no conversion in this
         * adapter.
         */
        private void setData(final NewsBean newsBean, int position) {
            mItemView.setImage(newsBean.getImageFull());
            mItemView.setTitle(newsBean.getTitle());
            mItemView.setTime(newsBean.getCreateTime());
        }

        /**
         * The whole NewsBean, not only an id, is handed to InformationEntranceActivity.start. The
         * listener is set on every bind, so it follows the row's current item.
         */
        private void setListener(final NewsBean newsBean) {
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationEntranceActivity.start(mContext, newsBean);
                }
            });
        }
    }


}
