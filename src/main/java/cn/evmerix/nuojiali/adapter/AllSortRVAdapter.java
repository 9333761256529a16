/*
 * Shows the main categories as fixed-size tiles in a load-more list. Each tile shows a MenuBean's
 * image and name, and tapping it opens the goods list for that category id. Tile size is computed
 * from the screen width each time a view is created, and binding then only swaps the data and the
 * click target.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.data.bean.goods.MenuBean;
import cn.evmerix.nuojiali.MyApplication;
import cn.evmerix.nuojiali.ui.index.ClassifyGoodsActivity;
import cn.evmerix.nuojiali.view.ItemSortView.ItemSortView;

/**
 * Function: 首页 全部分类---主分类Adapter
 */
public class AllSortRVAdapter extends RecyclerLoadMoreBaseAdapter<MenuBean> {

    public AllSortRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSortView itemSortView = new ItemSortView(mContext);
        // Two tiles share one row after 48dp of spacing, and the height keeps a 187:134
        // width-to-height ratio. For example, a 1080px screen at 3x density gives 48dp = 144px,
        // width (1080-144)/2 = 468, and height 468*134/187 = 335 by integer division.
        int width = (MyApplication.getScreenWidth() - (int) CommonUtil.convertDpToPixel(48, mContext)) / 2;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, width * 134 / 187);
        itemSortView.setLayoutParams(lp);
        return new ViewHolder(itemSortView);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(entities.get(position), position);
        viewHolder.setListener(entities.get(position));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemSortView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemSortView) itemView;
        }

        private void setData(MenuBean menuBean, int position) {
            mItemView.setImage(menuBean.getImage());
            mItemView.setImage(menuBean.getImageFull());
            mItemView.setGoodsName(menuBean.getName());
        }

        /**
         * The listener captures the bean of the current bind, so a recycled view always opens the
         * category it is showing now.
         */
        private void setListener(final MenuBean menuBean) {
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassifyGoodsActivity.start(mContext, menuBean.getId());
                }
            });
        }
    }
}
