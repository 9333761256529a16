/*
 * Lists withdrawal records, with one ItemRecordView row per WithdrawRecordDetailData. Each row
 * shows the status as its title, the creation time, and the applied amount and service charge,
 * each formatted by MoneyHelper behind a yuan sign. Each bind runs setData and then setListener on
 * the reused holder.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.distribution.WithdrawRecordDetailData;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.view.ItemRecordView;

public class RecordAdapter extends RecyclerLoadMoreBaseAdapter<WithdrawRecordDetailData> {

    public RecordAdapter(Context context, RecyclerView owner) {
        super(context, owner);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemRecordView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // position indexes the base adapter's entities list directly.
        viewHolder.setData(entities.get(position), position);
        viewHolder.setListener(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        ItemRecordView mItemRecordView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemRecordView = ((ItemRecordView) itemView);
        }

        private void setData(WithdrawRecordDetailData record, int position) {
            // The raw status value becomes the title; no mapping to display text happens here.
            mItemRecordView.setTiltle(record.getStatus());
            mItemRecordView.setTime(record.getCreated_at());
            // Each money field is formatted by MoneyHelper first and then given a "¥" prefix, so a
            // formatted value of "12.50" shows as "¥12.50".
            mItemRecordView.setContent(String.format("¥%s", MoneyHelper.format(record.getApply_price())));
            // The service charge follows the same format-then-prefix steps as the applied amount.
            mItemRecordView.setCharge(String.format("¥%s",MoneyHelper.format(record.getService_charge())));
        }

        public void setListener(WithdrawRecordDetailData record, int position) {

        }
    }
}
