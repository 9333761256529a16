/*
 * Lists bonus records in a load-more list, one ItemBonusRecordView per row. Each row is filled
 * with the record's type, creation date, distributed amount and donor name from the
 * DistributionBonusDetail at that position.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.distribution.DistributionBonusDetail;
import cn.evmerix.nuojiali.view.ItemBonusRecordView;

/**
 * Function: 奖金记录 --奖金Adapter
 */
public class BonusRecordAdapter extends RecyclerLoadMoreBaseAdapter<DistributionBonusDetail> {
    /**
     * Keeps its own reference to the constructor's context, which the row views are created with.
     */
    private Context mContext;

    public BonusRecordAdapter(Context context, RecyclerView mRecyclerView) {
        super(context, mRecyclerView);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemBonusRecordView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(entities.get(position), position);
        viewHolder.setListener(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemBonusRecordView mItemBonusRecordView;

        private ViewHolder(View mView) {
            super(mView);
            // itemView is the field that the superclass constructor has just set from mView, so
            // this casts the same view that was passed in.
            mItemBonusRecordView = (ItemBonusRecordView) itemView;
        }

        private void setData(DistributionBonusDetail bonusDetail, int position) {
            // Values go straight from the bean's getters to the view's setters, with no formatting
            // or null checks in this adapter.
            mItemBonusRecordView.setTiltle(bonusDetail.getType());
            mItemBonusRecordView.setDate(bonusDetail.getCreated_at());
            mItemBonusRecordView.setMoney(bonusDetail.getDistribute_price());
            mItemBonusRecordView.setFromPeople(bonusDetail.getDonate_name());

        }

        public void setListener(DistributionBonusDetail bonusDetail, int position) {
        }

    }
}
