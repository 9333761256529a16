/*
 * Binds each commission transfer record to an ItemTransferView row inside a load-more adapter.
 * onMyCreateViewHolder builds a fresh row view, and onMyBindView lets the base class bind first
 * before the holder fills in the title, time and amount of the record at that position.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.distribution.CommissionTransferRecord;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.view.ItemTransferView;

public class TransferRecordAdapter extends RecyclerLoadMoreBaseAdapter<CommissionTransferRecord.RecordBean> {
    public TransferRecordAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemTransferView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(entities.get(position), position);
        viewHolder.setListener(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemTransferView mItemTransferView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemTransferView = (ItemTransferView) itemView;
        }

        private void setData(CommissionTransferRecord.RecordBean record, int position) {
            // The view builds the title from both the transfer type and the friend's mobile
            // number, which the record passes on unchanged.
            mItemTransferView.setTiltle(record.getTransfer_type(), record.getFriend_mobile());
            mItemTransferView.setTime(record.getCreated_at());
            // The amount is converted to a double and formatted by MoneyHelper, and the %s pattern
            // then puts the ¥ sign in front of the result.
            mItemTransferView.setContent(String.format("¥%s", MoneyHelper.format(record.getTransfer_money().doubleValue())));
        }

        public void setListener(CommissionTransferRecord.RecordBean record, int position) {
        }
    }
}
