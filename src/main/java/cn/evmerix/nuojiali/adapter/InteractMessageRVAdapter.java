/*
 * Shows interaction messages in a load-more list, with one ItemMessageCommentView row per
 * MessageBean. Binding fills in the sender's name and avatar, the message title and text, and a
 * relative creation time. It then parses the message's JSON meta into a PublishBean to choose the
 * row's picture. A tap on the row goes to the listener set through setOnItemClickListener,
 * together with that parsed PublishBean and the message id. With no listener set, the tap does
 * nothing.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.data.bean.community.PublishBean;
import cn.evmerix.data.data.bean.message.MessageBean;
import cn.evmerix.nuojiali.utils.RelativeDateFormatUtils;
import cn.evmerix.nuojiali.view.ItemMessageCommentView.ItemMessageCommentView;

public class InteractMessageRVAdapter extends RecyclerLoadMoreBaseAdapter<MessageBean> {

    /**
     * Null until setOnItemClickListener is called. Each click reads it at tap time, so a listener
     * set after rows are bound still receives clicks.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(PublishBean data,int id);
    }

    public InteractMessageRVAdapter(Context context, RecyclerView owner) {
        super(context, owner);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row view, built in code from the adapter's context; parent
        // and viewType are not read.
        return new ViewHolder(new ItemMessageCommentView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        // position indexes the base adapter's entities list directly.
        viewHolder.setData(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemMessageCommentView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = ((ItemMessageCommentView) itemView);
        }

        private void setData(final MessageBean messageBean, final int position) {
            mItemView.setUsername(messageBean.getSenderUser().getName());
            mItemView.setTvCommentYou(messageBean.title);
            mItemView.setVisitTime(RelativeDateFormatUtils.format(messageBean.createTime));
            mItemView.setContent(messageBean.text);
            mItemView.setHeadPhoto(messageBean.getSenderUser().avatarFull);

            // meta is a JSON string. The parsed PublishBean both chooses the picture and is
            // captured by the click listener below, so a tap reports the same object the row was
            // drawn from.
            final PublishBean publishBean = GsonUtil.jsonToBean(messageBean.meta, PublishBean.class);
            // Only the first media entry is shown. Its full URI is used when present, and the
            // plain URI only when the full one is null. Without media the default picture is shown.
            if (publishBean.getMedias().size() > 0) {
                String uri = publishBean.getMedias().get(0).getUriFull();
                if (uri == null) {
                    uri = publishBean.getMedias().get(0).getUri();
                    // relative paths are resolved against the media storage host
                    if (!uri.startsWith("http")) {
                        uri = "http://media-storage.example/" + uri;
                    }
                }
                mItemView.setGoodsPhoto(uri);
            } else {
                mItemView.setGoodsPhoto(null);
            }

            mItemView.setOnItemViewClickListener(new ItemMessageCommentView.OnItemViewClickListener() {
                @Override
                public void onItemViewClick() {
                    if (mOnItemClickListener != null) {
                        // publishBean and messageBean are final captures from this bind, so a
                        // recycled holder reports the message it was last bound to.
                        mOnItemClickListener.onItemClickListener(publishBean,messageBean.id);
                    }
                }
            });
        }
    }
}
