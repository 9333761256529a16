/*
 * Lists wallet account flows, with one ItemWalletView row per AccountFlowsBean. The order number
 * is folded into the remark text, optNo drives a separate order line, and the amount is formatted
 * through MoneyHelper. Each time a row is bound, it logs the list size under the tag "size".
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
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.view.ItemWalletView.ItemWalletView;

public class MyWalletRVAdapter extends RecyclerLoadMoreBaseAdapter<AccountFlowsBean> {

    public MyWalletRVAdapter(Context context, RecyclerView owner) {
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
            mItemView.setTime(accountFlowsBean.getCreateTime());
            // With an order number, the remark gains a suffix: remark "Refund" and orderNo "A1"
            // give "Refund ( 订单号:A1 )". Without one, the remark is shown alone, and a null remark
            // prints as "null" through %s.
            mItemView.setRecharge(!TextUtils.isEmpty(accountFlowsBean.getOrderNo())?
                    String.format("%s ( 订单号:%s )",accountFlowsBean.getRemark(),accountFlowsBean.getOrderNo()):
                    String.format("%s",accountFlowsBean.getRemark()));

            // optNo is separate from orderNo and only decides the order line, which is hidden when
            // optNo is null or empty.
            if (!TextUtils.isEmpty(accountFlowsBean.getOptNo())) {
                mItemView.setOrder(accountFlowsBean.getOptNo());
            } else {
                mItemView.setOrderShow(false);
            }
            // The amount is a string parsed by Double.parseDouble before formatting. A null amount
            // throws NullPointerException and a non-numeric one throws NumberFormatException while
            // the row is bound.
            mItemView.setTvMoney(MoneyHelper.format(Double.parseDouble(accountFlowsBean.getAmount())));
        }
    }
}
