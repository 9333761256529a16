/*
 * Lists topics in a load-more list, one ItemLabelTopicView per row. Each row shows the topic
 * image, title and post count, and tapping it opens that topic's detail list by id.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.index.TopicBean;
import cn.evmerix.nuojiali.ui.index.topic.TopicDetailListActivity;
import cn.evmerix.nuojiali.view.ItemLabelTopicView.ItemLabelTopicView;

public class HotTopicRVAdapter extends RecyclerLoadMoreBaseAdapter<TopicBean> {


    public HotTopicRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);

    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemLabelTopicView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(entities.get(position),position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemLabelTopicView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemLabelTopicView) itemView;
        }

        private void setData(final TopicBean topicBean, int position) {
            // A null bean leaves the view's previous content in place, which on a recycled row is
            // the last topic bound to it.
            if(null != topicBean){
                mItemView.setImage(topicBean.getImageFull());
                // The post count is shown as its decimal text in the content slot.
                mItemView.setContent(String.valueOf(topicBean.getPostCount()));
                mItemView.setTopic(topicBean.getTitle());
            }
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check is repeated in the click handler, so a row bound to null
                    // ignores taps rather than failing.
                    if(null != topicBean){
                        TopicDetailListActivity.start(mContext,topicBean.getId());
                    }
                }
            });
        }
    }

}
