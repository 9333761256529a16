/*
 * Shows a topic's detail page: a header row with the topic's image, title, post count and content,
 * then community posts with media, comments and a tap-through. getItemViewType picks the row kind
 * by position, and both holder creation and binding switch on that type. The header's topic is
 * read from the first entity's TopicBean, so position 0 of entities acts as the header source. The
 * header's play action opens the first media item in the video screen.
 */
package cn.evmerix.nuojiali.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.community.LatestComments;
import cn.evmerix.data.data.bean.community.MediasBean;
import cn.evmerix.data.data.bean.community.PublishBean;
import cn.evmerix.data.data.bean.index.TopicBean;
import cn.evmerix.nuojiali.ui.index.topic.PlayVideoActivity;
import cn.evmerix.nuojiali.ui.index.topic.TopicDetailActivity;
import cn.evmerix.nuojiali.view.ItemTopicView.ItemTopicView;
import cn.evmerix.nuojiali.view.itemCommunityView.ItemCommunityView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailListAdapter extends RecyclerLoadMoreBaseAdapter<PublishBean> {
    /**
     * Type for position 0, the topic header.
     */
    private static final int HEAD_VIEW = 11;
    /**
     * Type for post rows between the header and the index just past the last entity.
     */
    private static final int ITEM_VIEW = 12;
    private TopicBean mTopicBean;
    private List<PublishBean> list;

    public TopicDetailListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // For 4 entities, position 0 is HEAD_VIEW, 1 to 3 are ITEM_VIEW and position 4 gets 111.
        // This overrides the base method outright instead of going through getMyViewType.
        return position == 0 ? HEAD_VIEW : position == entities.size() ? 111 : ITEM_VIEW;
    }

    @Override
    public int getMyViewType(int position) {
        return super.getMyViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Any type other than the header, including 111, gets a post-style row view.
        switch (viewType) {
            case HEAD_VIEW:
                holder = new HeadViewHolder(new ItemTopicView(mContext));
                break;

            case ITEM_VIEW:
                holder = new ItemViewHolder(new ItemCommunityView(mContext));
                break;

            default:
                holder = new ItemViewHolder(new ItemCommunityView(mContext));
                break;
        }

        return holder;
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        // Switches on this class's own types, so a 111 row is created but left unbound.
        switch (getItemViewType(position)) {

            case HEAD_VIEW:
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                // The header shows the first entity's topic rather than post content, so that
                // entity's own post is not listed.
                headViewHolder.setData(entities.get(position).getTopicBean());
                headViewHolder.setListener(entities.get(position).getTopicBean());
                break;

            case ITEM_VIEW:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.setData(entities.get(position));
                itemViewHolder.setListener(entities.get(position));
                break;

            default:
                break;
        }

    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemCommunityView mItemView;

        private ItemViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemCommunityView) itemView;
        }

        private void setData(PublishBean publishBean) {
            // With no user, the icon and name are cleared so a recycled row shows nothing stale.
            if (publishBean.getUser() != null) {
                mItemView.setIcon(publishBean.getUser().avatarFull);
                mItemView.setName(publishBean.getUser().getDisplayName());
            } else {
                mItemView.setIcon("");
                mItemView.setName("");
            }
            mItemView.setContent(publishBean.getContent());
            // Gathers full media URIs, and null medias give an empty list, so setImage always
            // receives a list.
            ArrayList<String> imageList = new ArrayList<>();
            if (publishBean.getMedias() != null) {
                for (MediasBean bean : publishBean.getMedias()) {
                    imageList.add(bean.getUriFull());
                }
            }
            mItemView.setImage(imageList);
            mItemView.setTime(publishBean.getCreateTime());
            mItemView.setCommentNumber(publishBean.getCommentCount());
            if (publishBean.getLatestComments() != null) {
                if (publishBean.getLatestComments().size() > 0) {
                    // Called in all three branches, so the comment area is handled the same
                    // whether there are comments or none.
                    mItemView.getUserCommentLayout();
                    for (int i = 0; i < publishBean.getLatestComments().size(); i++) {
                        LatestComments latestComment = publishBean.getLatestComments().get(i);
                        // A reply counts as directed only when it has a non-zero target id and a
                        // loaded target user. It then shows the target's nickname, and otherwise
                        // it is shown as a plain reply.
                        if (publishBean.getLatestComments().get(i).getToUserId() != 0 && publishBean.getLatestComments().get(i).getToUser() != null) {
                            mItemView.setMutualReply(latestComment.getUser().getDisplayName(), latestComment.getToUser().getNickName(), latestComment.getContent());
                        } else {
                            mItemView.setReply(latestComment.getUser().getDisplayName(), latestComment.getContent());
                        }
                    }
                } else {
                    mItemView.getUserCommentLayout();
                }
            } else {
                mItemView.getUserCommentLayout();
            }
        }

        private void setListener(final PublishBean bean) {
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the whole post bean, not just its id.
                    TopicDetailActivity.start(mContext,bean);
                }
            });
        }
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {
        private ItemTopicView mItemTopicView;

        private HeadViewHolder(View itemView) {
            super(itemView);
            mItemTopicView = (ItemTopicView) itemView;
        }

        private void setData(TopicBean data) {
            // The post count is turned into text here because the view takes a String.
            mItemTopicView.setIcon(data.getImageFull());
            mItemTopicView.setTitle(data.getTitle());
            mItemTopicView.setContentNumber(String.valueOf(data.getPostCount()));
            mItemTopicView.setContent(data.getContent());
        }

        private void setListener(final TopicBean data) {
            mItemTopicView.setOnVideoPayListener(new ItemTopicView.OnVideoPayListener() {
                @Override
                public void onVideoPayListener() {
                    // Only the first media item is played, and nothing happens when the list is
                    // null or empty. The cast means the adapter's context must be an Activity for
                    // this tap.
                    if (data.getMedias() != null && data.getMedias().size() > 0) {
                        PlayVideoActivity.start((Activity) mContext, data.getMedias().get(0));
                    }
                }
            });
        }
    }
}
