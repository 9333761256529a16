/*
 * Lists community posts, with one ItemCommunityView row per PublishBean. Each row shows the
 * author, the text, every media image, the time, the comment count and the latest comments as
 * reply lines. A delete mode set by setShowDelete makes rows bound afterwards show their delete
 * control. A delete tap reports the post id and its bind-time position to the OnDeleteListener,
 * and delete(position) removes that entry and redraws the list. Tapping a row opens
 * TopicDetailActivity with its PublishBean.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.community.LatestComments;
import cn.evmerix.data.data.bean.community.MediasBean;
import cn.evmerix.data.data.bean.community.PublishBean;
import cn.evmerix.nuojiali.ui.index.topic.TopicDetailActivity;
import cn.evmerix.nuojiali.view.itemCommunityView.ItemCommunityView;

import java.util.ArrayList;

public class MyTopicAdapter extends RecyclerLoadMoreBaseAdapter<PublishBean> {

    private OnDeleteListener mOnDeleteListener;
    /**
     * Checked in setData on each bind, so changing it affects a row only when that row is bound
     * again.
     */
    private boolean mIsDelete;

    public MyTopicAdapter(Context context, RecyclerView owner) {
        super(context, owner);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(new ItemCommunityView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        super.onMyBindView(holder, position);
        ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
        itemViewHolder.setData(entities.get(position), position);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        // A null argument is ignored, so this setter cannot clear a listener once one is set.
        if (onDeleteListener != null) {
            mOnDeleteListener = onDeleteListener;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemCommunityView mItemView;

        private ItemViewHolder(View itemView) {
            super(itemView);
            mItemView = ((ItemCommunityView) itemView);
        }

        private void setData(final PublishBean publishBean, final int position) {
            if (publishBean.getUser() != null) {
                mItemView.setIcon(publishBean.getUser().avatarFull);
                mItemView.setName(publishBean.getUser().getDisplayName());
            }
            mItemView.setContent(publishBean.getContent());
            // A new list is built on each bind, with one full URI per media entry, null values
            // included. A null media list gives an empty list.
            ArrayList<String> imageList = new ArrayList<>();
            if (publishBean.getMedias() != null) {
                for (MediasBean bean : publishBean.getMedias()) {
                    imageList.add(bean.getUriFull());
                }
            }
            mItemView.setImage(imageList);
            mItemView.setTime(publishBean.getCreateTime());
            mItemView.setCommentNumber(publishBean.getCommentCount());
            if(publishBean.getLatestComments()!=null) {
                // getUserCommentLayout clears the replies a recycled row showed, for an empty or
                // null list as well as before a non-empty one is added.
                if (publishBean.getLatestComments().size()>0) {
                    mItemView.getUserCommentLayout();
                    for (int i = 0; i < publishBean.getLatestComments().size(); i++) {
                        LatestComments latestComment = publishBean.getLatestComments().get(i);
                        // A comment counts as a direct reply when toUserId is 0 or toUser is null,
                        // so toUserId 7 with a null toUser still uses setReply. Only when both are
                        // present is the two-name form used, with the target's nickname.
                        if (publishBean.getLatestComments().get(i).getToUserId() == 0 || publishBean.getLatestComments().get(i).getToUser() == null) {
                            mItemView.setReply(latestComment.getUser().getDisplayName(), latestComment.getContent());
                        } else {
                            mItemView.setMutualReply(latestComment.getUser().getDisplayName(), latestComment.getToUser().getNickName(), latestComment.getContent());
                        }
                    }
                } else {
                    mItemView.getUserCommentLayout();
                }
            }else{
                mItemView.getUserCommentLayout();

            }
            // Only the true case acts here.
            if (mIsDelete) {
                mItemView.showDelete();
            }
            mItemView.setOnDeleteListener(new ItemCommunityView.OnDeleteListener() {
                @Override
                public void onDeleteListener() {
                    if (mOnDeleteListener != null) {
                        // Reports the post id and the position captured when this row was bound.
                        mOnDeleteListener.onDeleteListener(publishBean.getId(), position);
                    }
                }
            });
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the whole bound PublishBean, not just its id.
                    TopicDetailActivity.start(mContext,publishBean);
                }
            });
        }
    }

    public interface OnDeleteListener {
        void onDeleteListener(int id, int position);
    }

    /**
     * Affects only rows bound after the call.
     */
    public void setShowDelete(boolean isDelete) {
        mIsDelete = isDelete;
    }

    public void delete(int position) {
        // notifyDataSetChanged rebinds every row, which rebuilds each row's captured position and
        // delete callback after the indices shift.
        entities.remove(position);
        notifyDataSetChanged();
    }
}
