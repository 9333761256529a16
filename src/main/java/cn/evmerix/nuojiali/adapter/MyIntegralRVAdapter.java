/*
 * Lists points transactions, with one ItemWalletView row per IntergalFlowsBean, reusing the wallet
 * row to show the remark, the creation time and the amount.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.account.IntergalFlowsBean;
import cn.evmerix.nuojiali.view.ItemWalletView.ItemWalletView;

public class MyIntegralRVAdapter extends RecyclerLoadMoreBaseAdapter<IntergalFlowsBean> {

    public MyIntegralRVAdapter(Context context, RecyclerView owner) {
        super(context, owner);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemWalletView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.setData(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemWalletView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = ((ItemWalletView) itemView);
        }

        private void setData(IntergalFlowsBean accountFlowsBean, int position) {
            mItemView.setRecharge(accountFlowsBean.getRemark());
            // The creation time goes through Long.valueOf before it reaches setTime.
            mItemView.setTime(Long.valueOf(accountFlowsBean.getCreateTime()));
            // The amount is shown as String.valueOf renders it, with no MoneyHelper formatting,
            // unlike MyWalletRVAdapter.
            mItemView.setTvMoney(String.valueOf(accountFlowsBean.getAmount()));

        }
    }
}
