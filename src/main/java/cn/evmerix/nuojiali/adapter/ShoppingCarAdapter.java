/*
 * Drives a shopping-cart list where each row has a checkbox, a quantity counter and a tap-through
 * to goods detail. Check state and amounts live on the ShoppingCarBean entities themselves. Each
 * checkbox or count change recalculates the checked totals through checkAllListener, which reports
 * them with an all-checked flag to OnBottomInfoListener. Count changes also go out through
 * OnUpdateCountListener with the row position, and redraws are full notifyDataSetChanged calls.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.shoppingCar.ShoppingCarBean;
import cn.evmerix.nuojiali.ui.sort.GoodsDetailActivity;
import cn.evmerix.nuojiali.view.CountChangeView.ICountChangeView;
import cn.evmerix.nuojiali.view.itemShoppingCartGoodsView.ItemShoppingCartGoodsView;

import java.util.List;

public class ShoppingCarAdapter extends RecyclerLoadMoreBaseAdapter<ShoppingCarBean> {
    /**
     * Told about every counter change with the new count and row position, before the local amount
     * is updated.
     */
    private OnUpdateCountListener mOnUpdateCountListener;
    /**
     * Receives the all-checked flag, total price and total quantity after each check or
     * checked-amount change.
     */
    private OnBottomInfoListener mOnBottomInfoListener;

    public ShoppingCarAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code as ItemShoppingCartGoodsView rather than inflated from a layout.
        return new ViewHolder(new ItemShoppingCartGoodsView(mContext));
    }

    public void setOnUpdateCount(OnUpdateCountListener onUpdateCount) {
        this.mOnUpdateCountListener = onUpdateCount;
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entity is skipped, so no data or listeners are bound for it.
        if (entities.get(position) != null) {
            viewHolder.setData(entities.get(position), position, viewHolder);
            viewHolder.setListener(entities.get(position), position);
        }
    }

    /**
     * Stores the row's new check state, then counts checked rows. The flag is true only when every
     * row is checked, so 3 rows with 2 checked report false. Totals are always recalculated and
     * the whole list redrawn.
     */
    public void setCheckListStatus(boolean isChecked, int position) {
        List<ShoppingCarBean> allGoodsBeen = entities;
        allGoodsBeen.get(position).setCheckStatus(isChecked);

        int totalNumber = 0;
        for (int i = 0; i < allGoodsBeen.size(); i++) {
            if (allGoodsBeen.get(i).isCheckStatus()) {
                totalNumber++;
            }
        }
        if (totalNumber == entities.size()) {
            checkAllListener(true,allGoodsBeen);
        } else {
            checkAllListener(false,allGoodsBeen);
        }

        notifyDataSetChanged();
    }

    /**
     * Sets the same check state on every row, so the flag passed on matches what was applied, then
     * redraws.
     */
    public void setCheckAll(boolean checkAll) {
        List<ShoppingCarBean> allGoodsBeen = entities;
        for (int i = 0; i < allGoodsBeen.size(); i++) {
            allGoodsBeen.get(i).setCheckStatus(checkAll);
        }
        checkAllListener(checkAll,allGoodsBeen);
        notifyDataSetChanged();
    }

    /**
     * Both branches total only the rows whose checkStatus is set. checkAll is just forwarded to
     * the listener. totalNumber adds up amounts, not rows. For example, 2 × 12.5 plus 1 × 3.0
     * gives totalPrice 28.0 and totalNumber 3. Checked rows without goods are skipped.
     */
    public void checkAllListener (boolean checkAll, List<ShoppingCarBean> allGoodsBeen){
        int totalNumber = 0;
        double totalPrice = 0;
        if (checkAll) {
            for (int i = 0; i < allGoodsBeen.size(); i++) {
                if (allGoodsBeen.get(i).checkStatus && allGoodsBeen.get(i).getGoods() != null) {
                    totalNumber += allGoodsBeen.get(i).getAmount();
                    Log.i("price", "" + allGoodsBeen.get(i).getGoods().getPrice());
                    double price = allGoodsBeen.get(i).getGoods().getPrice();
                    totalPrice += allGoodsBeen.get(i).getAmount() * price;
                }
            }
            if (mOnBottomInfoListener != null) {
                mOnBottomInfoListener.onBottomInfoListener(checkAll, totalPrice, totalNumber);
            }
        } else {

            for (int i = 0; i < allGoodsBeen.size(); i++) {
                if (allGoodsBeen.get(i).checkStatus && allGoodsBeen.get(i).getGoods() != null) {
                    totalNumber += allGoodsBeen.get(i).getAmount();
                    double price = allGoodsBeen.get(i).getGoods().getPrice();
                    totalPrice += allGoodsBeen.get(i).getAmount() * price;
                }
            }
            if (mOnBottomInfoListener != null) {
                mOnBottomInfoListener.onBottomInfoListener(checkAll, totalPrice, totalNumber);
            }
        }
    }


    public void setOnBottomInfoListener(OnBottomInfoListener onBottomInfoListener) {
        if (onBottomInfoListener != null) {
            this.mOnBottomInfoListener = onBottomInfoListener;
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemShoppingCartGoodsView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemShoppingCartGoodsView) itemView;
        }

        /**
         * A row without goods shows an empty title and image, price 0.0 and a max count of 0.
         * Check state and amount still come from the cart entry.
         */
        private void setData(final ShoppingCarBean shoppingCartBean, final int position, final ViewHolder viewHolder) {
            if (shoppingCartBean.getGoods() != null) {
                mItemView.setTitle(shoppingCartBean.getGoods().getName());
                mItemView.setPrice(shoppingCartBean.getGoods().getPrice());
                mItemView.setImg(shoppingCartBean.getGoods().getImageFull());
                // The counter's upper bound is the goods object's own amount, which is separate
                // from the cart entry's amount set below.
                mItemView.setMaxCount(shoppingCartBean.getGoods().getAmount());
            } else {
                mItemView.setTitle("");
                mItemView.setPrice(0.0);
                mItemView.setImg("");
                mItemView.setMaxCount(0);
            }
            mItemView.setCheck(shoppingCartBean.checkStatus);
            mItemView.setCount(shoppingCartBean.getAmount());

            mItemView.getCheckBox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the checkbox after the click has toggled it, so the new state is what
                    // gets stored.
                    setCheckListStatus(viewHolder.mItemView.getCheckBox().isChecked(), position);
                }
            });

            mItemView.getCountChangeView().setOnGoodsCountChangeListener(new ICountChangeView.OnGoodsCountChangeListener() {
                @Override
                public void onGoodsCountChange(int goodsCount) {
                    // The outside listener is notified even when the row is unchecked.
                    if (mOnUpdateCountListener != null) {
                        mOnUpdateCountListener.onUpdateCount(goodsCount, position);
                    }

                    // Only a checked row changes the totals, so only then is the check state
                    // applied again to trigger a recalculation and redraw. The amount must be set
                    // first so the new count is in the total.
                    if (shoppingCartBean.checkStatus) {
                        shoppingCartBean.setAmount(goodsCount);
                        setCheckListStatus(viewHolder.mItemView.getCheckBox().isChecked(), position);
                    } else {
                        shoppingCartBean.setAmount(goodsCount);
                    }
                }
            });
        }

        private void setListener(final ShoppingCarBean shoppingCarBean, int position) {
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a row without goods do nothing.
                    if (shoppingCarBean.getGoods() != null) {
                        GoodsDetailActivity.start(mContext, shoppingCarBean.getGoods().getId());
                    }
                }
            });
        }
    }

    /**
     * The number is the new counter value, and position is the row's index when it was bound.
     */
    public interface OnUpdateCountListener {
        void onUpdateCount(int number, int position);
    }

    /**
     * totalNumber is a sum of amounts, not a count of rows.
     */
    public interface OnBottomInfoListener {
        void onBottomInfoListener(boolean checkAll, double totalPrice, int totalNumber);
    }
}
