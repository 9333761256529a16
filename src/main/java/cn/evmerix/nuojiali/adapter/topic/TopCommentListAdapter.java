/*
 * Shows a post's comments in ItemTopicCommentView rows that are built in code. Each bind fills in
 * the avatar, display name, formatted time and content, and hides the row's answer control. It
 * also forwards the row click and the avatar click to the adapter's listener together with the
 * bound comment. setData replaces the whole list and redraws every row.
 */
package cn.evmerix.nuojiali.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.util.DateUtils;
import cn.evmerix.data.data.bean.community.PublishCommentBean;
import cn.evmerix.nuojiali.view.ItemTopicCommentView.ItemTopicCommentView;

import java.util.List;

/**
 * 帖子详情的评论列表：头像、昵称、时间和内容，回复别人的评论在内容前加“回复xx：”
 */
public class TopCommentListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<PublishCommentBean> mDataList;
    private OnItemChildClickListener mOnItemChildClickListener;

    public TopCommentListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<PublishCommentBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTopicCommentView itemView = new ItemTopicCommentView(mContext);
        // A view created in code has no layout params from a parent, so full width and
        // wrap-content height are set here.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemTopicCommentView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemTopicCommentView) itemView;
        }

        private void setData(final PublishCommentBean bean) {
            // When the comment has no user, the avatar and name are not set in this bind.
            if (bean.getUser() != null) {
                mItemView.setHeadPhoto(bean.getUser().avatarFull);
                mItemView.setUsername(bean.getUser().getDisplayName());
            }
            mItemView.setVisitTime(DateUtils.formatDataTime(bean.getCreateTime()));
            // The reply prefix needs both a nonzero target id and a loaded target user. For
            // example, toUserId 7 with display name "A" and content "ok" gives "回复A：ok", while
            // toUserId 0 shows just "ok".
            if (bean.getToUserId() != 0 && bean.getToUser() != null) {
                mItemView.setContent("回复" + bean.getToUser().getDisplayName() + "：" + bean.getContent());
            } else {
                mItemView.setContent(bean.getContent());
            }
            // The answer control is hidden on every bind, so recycled rows never show it.
            mItemView.setAnswerShow(false);
            mItemView.setOnItemViewClickListener(new ItemTopicCommentView.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(String replyUser) {
                    if (mOnItemChildClickListener != null) {
                        mOnItemChildClickListener.onItemViewClick(bean);
                    }
                }

                @Override
                public void onUserPhotoClick() {
                    if (mOnItemChildClickListener != null) {
                        mOnItemChildClickListener.onUserPhotoClick(bean);
                    }
                }
            });
        }
    }

    /**
     * Both callbacks receive the comment bound to the tapped row.
     */
    public interface OnItemChildClickListener {
        void onUserPhotoClick(PublishCommentBean publishCommentBean);

        void onItemViewClick(PublishCommentBean publishCommentBean);
    }
}
