/*
 * Lists account flow records, with one ItemWalletView row per AccountFlowsBean showing time,
 * remark, an optional order line and the amount as given. Each time a row is bound, it logs the
 * current list size at info level under the tag "size".
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.account.AccountFlowsBean;
import cn.evmerix.nuojiali.view.ItemWalletView.ItemWalletView;

public class MyRechargeAdapter extends RecyclerLoadMoreBaseAdapter<AccountFlowsBean> {

    public MyRechargeAdapter(Context context, RecyclerView owner) {
        super(context, owner);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemWalletView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = ((ViewHolder) holder);
        // position indexes the base adapter's entities list directly.
        viewHolder.setData(entities.get(position), position);
        Log.i("size","setData: "+entities.size());
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemWalletView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = ((ItemWalletView) itemView);
        }

        private void setData(AccountFlowsBean accountFlowsBean, int position) {
            // The creation time is passed to setTime as the bean returns it, with no Long.valueOf
            // step as in MyIntegralRVAdapter.
            mItemView.setTime(accountFlowsBean.getCreateTime());
            mItemView.setRecharge(accountFlowsBean.getRemark());
            // The order line is shown only for a non-empty optNo. TextUtils.isEmpty treats null and
            // "" alike.
            if (!TextUtils.isEmpty(accountFlowsBean.getOptNo())) {
                mItemView.setOrder(accountFlowsBean.getOptNo());
            } else {
                mItemView.setOrderShow(false);
            }
            // The amount goes to the row unformatted; MyWalletRVAdapter formats the same field
            // through MoneyHelper.
            mItemView.setTvMoney(accountFlowsBean.getAmount());
        }
    }
}
