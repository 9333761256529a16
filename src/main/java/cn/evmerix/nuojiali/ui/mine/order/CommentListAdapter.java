/*
 * Holds the items of an order for writing reviews, with each row rendered by its own
 * ItemCommentView. Binding copies a bean's goods image, photo list, comment and rating into the
 * view. It then wires the rating and text listeners so the user's edits are written back into the
 * ItemsBean at that position, which means getData returns the edited beans. Photo-open taps are
 * forwarded to an outside listener with the row position, and photos chosen afterwards are
 * appended through setItemImgUrl.
 */
package cn.evmerix.nuojiali.ui.mine.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.order.ItemsBean;
import cn.evmerix.nuojiali.view.itemCommentView.ItemCommentView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    List<ItemsBean> data;

    private OnOpenPhotoListener mOnOpenPhotoListener;

    public CommentListAdapter(Context context) {
        mContext = context;
        data = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row is a new ItemCommentView used directly as the item view.
        ItemCommentView itemCommentView = new ItemCommentView(mContext);
        return new ViewHolder(itemCommentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        ItemsBean itemsBean = data.get(position);
        setCommentData(itemsBean, position, viewHolder);
    }

    private void setCommentData(ItemsBean itemsBean, final int position,
                                ViewHolder viewHolder) {

        final ItemCommentView itemCommentView = viewHolder.itemCommentView;
        itemCommentView.setImage(itemsBean.getGoods().getImageFull());
        itemCommentView.setImageUrlList(itemsBean.getImg());

        itemCommentView.setComment(itemsBean.getComment());
        itemCommentView.setLevel(itemsBean.getLevel());

        itemCommentView.setOnOpenListener(new ItemCommentView.OnOpenListener() {
            @Override
            public void openListener() {
                if (mOnOpenPhotoListener != null) {
                    // The position is captured at bind time, and the photo listener receives it as
                    // the row index to open.
                    mOnOpenPhotoListener.onOpenPhotoListener(position);
                }
            }
        });


        // The rating and text listeners are replaced on every bind so that edits made in a
        // recycled view update the bean at the row currently bound.
        itemCommentView.setOnRatingListener(null);
        itemCommentView.setOnRatingListener(new ItemCommentView.OnRatingListener() {
            @Override
            public void onRating(int level) {
                setLevel(position, level);
            }
        });

        itemCommentView.setOnTextChangeListener(null);
        itemCommentView.setOnTextChangeListener(new ItemCommentView.OnTextChangeListener() {
            @Override
            public void onTextChangeListener(String s) {
                setComment(position, s);
            }
        });
    }

    /**
     * Only the reference is stored and no notify is sent, so the caller must refresh the list;
     * later changes to the caller's list show through.
     */
    public void setData(ArrayList<ItemsBean> itemsBeen) {
        data = itemsBeen;
    }

    /**
     * New URLs are appended to the bean's existing image list, which must be non-null, and then
     * every row is rebound.
     */
    public void setItemImgUrl(int position, ArrayList<String> img) {
        List<String> listImg = data.get(position).getImg();
        listImg.addAll(img);
        notifyDataSetChanged();
    }

    private void setComment(int position, String s) {
        data.get(position).setComment(s);
    }

    private void setLevel(int position, int level) {
        data.get(position).setLevel(level);
    }

    public List<ItemsBean> getData() {
        return data;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setOnOpenPhotoListener(OnOpenPhotoListener onOpenPhotoListener) {
        if (onOpenPhotoListener != null) {
            mOnOpenPhotoListener = onOpenPhotoListener;
        }
    }

    public interface OnOpenPhotoListener {
        void onOpenPhotoListener(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ItemCommentView itemCommentView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only ever creates ItemCommentView rows.
            itemCommentView = (ItemCommentView) itemView;

        }

    }
}
