/*
 * Lists system messages with title, text and formatted creation time, each with a "look detail"
 * action. On that action the message's meta JSON is parsed into an OrderBean and passed with the
 * message id to OnLookClickListener, which decides what to show.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.DateUtils;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.data.bean.message.MessageBean;
import cn.evmerix.data.data.bean.order.OrderBean;
import cn.evmerix.nuojiali.view.ItemSystemMessageView.ItemSystemMessageView;

public class SystemMessageRVAdapter extends RecyclerLoadMoreBaseAdapter<MessageBean> {
    /**
     * Optional; when it is null the detail action does nothing.
     */
    private OnLookClickListener mOnLookClickListener;

    public void setOnLookClickListener(OnLookClickListener onLookClickListener) {
        mOnLookClickListener = onLookClickListener;
    }
    public SystemMessageRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code as ItemSystemMessageView.
        return new ViewHolder(new ItemSystemMessageView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.setData(entities.get(position),position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        private ItemSystemMessageView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemSystemMessageView)itemView;
        }

        private void setData(final MessageBean messageBean,final int position){
            mItemView.setContent(messageBean.text);
            mItemView.setTitle(messageBean.title);
            // createTime goes through DateUtils for display rather than being shown raw.
            mItemView.setMessageTime(DateUtils.formatDataTime(messageBean.createTime));
            mItemView.setOnLookDetailClickListener(new ItemSystemMessageView.OnLookDetailClickListener() {
                @Override
                public void onLookDetailClick() {
                    if (mOnLookClickListener != null) {
                        // Parsing runs on each tap, not at bind time. The second argument is the
                        // message id, even though the interface calls it position.
                        mOnLookClickListener.onLookClickListener(GsonUtil.jsonToBean(messageBean.meta, OrderBean.class), messageBean.id);
                    }
                }
            });
        }
    }

    public interface OnLookClickListener{
        /**
         * orderBean is whatever GsonUtil produced from the message's meta field.
         */
        void onLookClickListener(OrderBean orderBean, int position);
    }
}
