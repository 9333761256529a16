/*
 * Binds recharge configurations to grid cells that each show a formatted price, and passes a
 * tapped cell's configuration to the listener.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.data.data.bean.account.RechargeConfigBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.MoneyHelper;

import java.util.List;

/**
 * 充值金额表格，点击一项回调该充值配置
 */
public class RechargeRVAdapter extends RecyclerView.Adapter<RechargeRVAdapter.ViewHolder> {
    private Context mContext;
    private List<RechargeConfigBean> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public RechargeRVAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the list by reference and does not call notifyDataSetChanged, so callers must notify
     * the adapter after setting or changing it.
     */
    public void setDataList(List<RechargeConfigBean> dataList) {
        mDataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recharge_money, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RechargeConfigBean bean = mDataList.get(position);
        // For example, a price of 50 shows as "50.00元".
        holder.mTvMoney.setText(String.format("%s元", MoneyHelper.format(bean.getPrice())));
        // The click listener is replaced on every bind, so a recycled cell reports the item it now
        // shows rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until a list is set, so onBindViewHolder never runs against a null
        // list.
        return mDataList == null ? 0 : mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            mTvMoney = (TextView) itemView.findViewById(R.id.tv_recharge_money);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(RechargeConfigBean bean);
    }
}
