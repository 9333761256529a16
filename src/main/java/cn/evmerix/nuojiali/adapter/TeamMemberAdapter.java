/*
 * Lists distribution team members, each showing a name and a registration-time line. The name
 * falls back to the mobile number when the nickname is empty, and rows are inflated from a layout
 * into a holder with two text views.
 */
package cn.evmerix.nuojiali.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.distribution.MemberBean;
import cn.evmerix.nuojiali.R;

public class TeamMemberAdapter extends RecyclerLoadMoreBaseAdapter<MemberBean> {

    public TeamMemberAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching; RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.team_member_item, parent, false));
    }

    /**
     * Lint is suppressed because the time line is built by concatenating a fixed label with the
     * value.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // TextUtils.isEmpty treats null and "" alike, and either shows the mobile number instead.
        if (TextUtils.isEmpty(entities.get(position).getNick_name())){
            viewHolder.tvName.setText(entities.get(position).getMobile());
        }else {
            viewHolder.tvName.setText(entities.get(position).getNick_name());
        }
        // created_at is shown exactly as the bean holds it, with no date formatting.
        viewHolder.tvTime.setText("注册时间:" + entities.get(position).getCreated_at());
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

    }
}
