/*
 * Lists the shopping-cart entries being ordered, one ItemOrderGoodsView per entry, inside a
 * load-more adapter. Each bind shows the goods' image, name with specification, current goods
 * price and the cart amount, and makes the row open that goods' detail screen.
 */
package cn.evmerix.nuojiali.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.shoppingCar.ShoppingCarBean;
import cn.evmerix.nuojiali.ui.sort.GoodsDetailActivity;
import cn.evmerix.nuojiali.view.itemOrderGoodsView.ItemOrderGoodsView;

public class SubmitOrderAdapter extends RecyclerLoadMoreBaseAdapter<ShoppingCarBean> {

    public SubmitOrderAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemOrderGoodsView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(entities.get(position), position);
        viewHolder.setListener(entities.get(position), position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemOrderGoodsView itemOrderGoodsView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Every view comes from onMyCreateViewHolder as an ItemOrderGoodsView, so this cast
            // holds.
            itemOrderGoodsView = (ItemOrderGoodsView) itemView;
        }

        public void setData(ShoppingCarBean carBean, int position) {
            // Each cart entry must carry goods, because getGoods() is called without a null check
            // both here and in the click listener.
            itemOrderGoodsView.setImg(carBean.getGoods().getImageFull());
            itemOrderGoodsView.setTitle(carBean.getGoods().getName() + String.format("（%s）", carBean.getGoods().getSpecification()), true);
            // The price comes from the goods, while the count shown is the cart entry's amount.
            itemOrderGoodsView.setPrices(carBean.getGoods().getPrice());
            itemOrderGoodsView.setSalesNum(String.valueOf(carBean.getAmount()));
        }

        public void setListener(final ShoppingCarBean shoppingCarBean, int position) {
            itemOrderGoodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods id is read at tap time from the entry bound to this row.
                    GoodsDetailActivity.start(mContext, shoppingCarBean.getGoods().getId());
                }
            });
        }
    }
}
