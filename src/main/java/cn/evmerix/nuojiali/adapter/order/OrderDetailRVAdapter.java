/*
 * Shows the goods lines of one order as ItemOrderGoodsView rows in a plain RecyclerView adapter.
 * setData swaps in the item list and redraws everything. Each bind fills in the image, title,
 * formatted price, amount and separator, and sets a click that opens the goods detail screen.
 */
package cn.evmerix.nuojiali.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.data.data.bean.order.ItemsBean;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.ui.sort.GoodsDetailActivity;
import cn.evmerix.nuojiali.view.itemOrderGoodsView.ItemOrderGoodsView;

import java.util.List;

public class OrderDetailRVAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The list is null until setData is first called, and getItemCount treats that as an empty
     * list.
     */
    private List<ItemsBean> mItemsList;

    public OrderDetailRVAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * setData replaces the whole list and refreshes every row, with no per-item change notice.
     */
    public void setData(List<ItemsBean> itemsList) {
        mItemsList = itemsList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemOrderGoodsView(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(mItemsList.get(position), position);
        viewHolder.setListener(mItemsList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItemsList == null ? 0 : mItemsList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemOrderGoodsView mOrderGoodsView;

        public ViewHolder(View itemView) {
            super(itemView);
            mOrderGoodsView = (ItemOrderGoodsView) itemView;
        }

        private void setData(ItemsBean itemsBean, int position) {
            // Items whose goods are missing get an empty image and title but still show their
            // price and amount.
            GoodsBean goodsBean = itemsBean.getGoods();
            if (goodsBean != null) {
                mOrderGoodsView.setImg(goodsBean.getImageFull());
                mOrderGoodsView.setTitle(goodsBean.getName() + String.format("（%s）", goodsBean.getSpecification()), true);
            } else {
                mOrderGoodsView.setImg("");
                mOrderGoodsView.setTitle("", true);
            }
            mOrderGoodsView.setPrices(MoneyHelper.format(itemsBean.getPrice()));
            mOrderGoodsView.setSalesNum(String.valueOf(itemsBean.getAmount()));
            // The separator is set both ways so that a recycled row shows it at every position
            // except the first.
            mOrderGoodsView.setTopLineShow(position != 0);
        }

        private void setListener(final ItemsBean itemsBean, int position) {
            mOrderGoodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an item without goods does nothing, and otherwise the goods id opens
                    // the detail screen.
                    if (itemsBean.getGoods() != null) {
                        GoodsDetailActivity.start(mContext, itemsBean.getGoods().getId());
                    }
                }
            });
        }
    }
}
