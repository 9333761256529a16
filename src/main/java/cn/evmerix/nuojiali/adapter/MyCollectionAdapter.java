/*
 * Shows the user's collected goods, with one ItemCollectionView row per CollectGoodsBean. Each row
 * is filled from the bean's nested goods: its image, its name with the specification in full-width
 * brackets, its price and its buy count. Tapping a row opens GoodsDetailActivity for that entry's
 * goods id.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.goods.CollectGoodsBean;
import cn.evmerix.nuojiali.ui.sort.GoodsDetailActivity;
import cn.evmerix.nuojiali.view.itemGoodsView.ItemCollectionView;

public class MyCollectionAdapter extends RecyclerLoadMoreBaseAdapter<CollectGoodsBean> {
    public MyCollectionAdapter(Context context, RecyclerView owner) {
        super(context, owner);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        super.onMyBindView(holder, position);
        ViewHolder itemHolder = ((ViewHolder) holder);
        // The listener looks up entities.get(position) when tapped, not when bound, so it uses
        // whatever entry sits at this captured position at tap time.
        itemHolder.mItemGoodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(mContext, entities.get(position).getGoodsId());
            }
        });
        itemHolder.setData(entities.get(position), position);

    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(new ItemCollectionView(mContext));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemCollectionView mItemGoodsView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemGoodsView = ((ItemCollectionView) itemView);
        }

        public void setData(CollectGoodsBean collectGoodsBean, int position) {
            if (collectGoodsBean.getGoods() != null && collectGoodsBean.getGoods().getImageFull() != null) {
                mItemGoodsView.setImg(collectGoodsBean.getGoods().getImageFull());
            }
            // When goods is null, none of the row's fields are set.
            if (collectGoodsBean.getGoods()!=null){
                mItemGoodsView.setImg(collectGoodsBean.getGoods().getImageFull());
                // Name and specification are joined with full-width brackets: name "Tea" and
                // specification "500g" give "Tea（500g）". A null specification prints as "（null）"
                // through %s.
                mItemGoodsView.setTitle(collectGoodsBean.getGoods().getName()+String.format("（%s）",collectGoodsBean.getGoods().getSpecification()),true);
                mItemGoodsView.setPrices(collectGoodsBean.getGoods().getPrice());
                // The buy count is shown as its decimal string.
                mItemGoodsView.setSales(String.valueOf(collectGoodsBean.getGoods().getBuyCount()));
            }
        }
    }
}
