/*
 * Contract for a goods-comment row: image grid, avatar, name, time and text setters, plus a
 * callback fired when the whole row is clicked.
 */
package cn.evmerix.nuojiali.view.itemGoodsCommentView;

import java.util.ArrayList;

public interface IItemGoodsCommentView {
    void setImageUrl(ArrayList<String> url);

    void setIconUrl(String url);

    void setName(String name);

    void setCommentTime(long time);

    void setCommentContent(String comment);

    void setOnItemClickListener(OnItemClickListener mOnItemClickListener);

    interface OnItemClickListener {
        void onItemClickListener();
    }
}
