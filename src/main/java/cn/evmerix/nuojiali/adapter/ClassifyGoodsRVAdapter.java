/*
 * Binds goods into a load-more list used for category sub-lists and search results. Each row is an
 * ItemGoodsView showing the image, the name with its specification, the price and the sales count.
 * Tapping a row opens the goods detail screen for that goods id. The row's add-to-cart action is
 * forwarded to the single adapter-level listener set through setOnItemClickListener.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.nuojiali.ui.sort.GoodsDetailActivity;
import cn.evmerix.nuojiali.view.itemGoodsView.ItemGoodsView;

/**
 * 专柜 分类子分类以及首页搜索出来的列表的Adapter
 */
public class ClassifyGoodsRVAdapter extends RecyclerLoadMoreBaseAdapter<GoodsBean> {


    public ClassifyGoodsRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemGoodsView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(entities.get(position), position);
        viewHolder.setListener(entities.get(position));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemGoodsView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemGoodsView) itemView;
        }

        private void setData(final GoodsBean goodsBean, int position) {
            mItemView.setImg(goodsBean.getImageFull());
            // The specification goes in full-width brackets after the name, so name Milk and
            // specification 250ml give Milk（250ml）. A null specification prints as null inside the
            // brackets.
            mItemView.setTitle(goodsBean.getName() + String.format("（%s）", goodsBean.getSpecification()), true);
            mItemView.setPrices(goodsBean.getPrice());
            mItemView.setSales(String.valueOf(goodsBean.getBuyCount()));
            mItemView.setOnItemClickListener(new ItemGoodsView.OnItemClickListener() {
                @Override
                public void addShoppingCar() {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives taps. While it is null, the add action does nothing.
                    if (null != listener) {
                        listener.addShoppingCar(goodsBean);
                    }

                }
            });
            mItemView.setIsShow(false);
        }

        private void setListener(final GoodsBean goodsBean) {
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailActivity.start(mContext,goodsBean.getId());
                }
            });
        }
    }

    /**
     * One listener is shared by all rows and receives the GoodsBean of the tapped row.
     */
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void addShoppingCar(GoodsBean goodsBean);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }
}
