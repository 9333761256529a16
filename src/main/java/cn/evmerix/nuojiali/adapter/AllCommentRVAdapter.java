/*
 * Binds comment records into a load-more list. The base adapter supplies the context and the
 * entities list. Each row is a new ItemGoodsCommentView wrapped in a private ViewHolder, and
 * binding copies the commenter, time, text and image URLs from the CommentBean at that position
 * into the view.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.goods.CommentBean;
import cn.evmerix.nuojiali.ui.index.topic.TopicDetailListActivity;
import cn.evmerix.nuojiali.view.itemGoodsCommentView.ItemGoodsCommentView;

import java.util.ArrayList;

/**
 * 全部评论
 */
public class AllCommentRVAdapter extends RecyclerLoadMoreBaseAdapter<CommentBean> {

    public AllCommentRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is built in code rather than inflated, so parent is not used and no layout
        // parameters are set here.
        return new ViewHolder(new ItemGoodsCommentView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemGoodsCommentView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemGoodsCommentView) itemView;
        }

        /**
         * Collects the full-size URL of every attached image, in order; an empty image list gives
         * an empty URL list. createTime must be a numeric string, because Long.parseLong throws
         * NumberFormatException on anything else, null included.
         */
        private void setData(final CommentBean commentBean, int position) {
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < commentBean.getImages().size(); i++) {
                urls.add(commentBean.getImages().get(i).imageFull);
            }
            mItemView.setImageUrl(urls);
            mItemView.setIconUrl(commentBean.getUser().avatarFull);
            mItemView.setName(commentBean.getUser().getDisplayName());
            mItemView.setCommentTime(Long.parseLong(commentBean.getCreateTime()));
            mItemView.setCommentContent(commentBean.getContent());


            // The click listener is replaced on every bind. It opens the topic detail list without
            // passing any id from the comment.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicDetailListActivity.start(mContext);
                }
            });

        }
    }
}
