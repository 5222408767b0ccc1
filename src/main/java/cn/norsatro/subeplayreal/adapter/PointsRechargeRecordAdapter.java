/*
 * Lists points-change records, each row showing the formatted creation time, the signed points
 * change and the reason. It has no click handling and only displays the list passed in. That list
 * is held by reference, so later changes to it need a notify call to appear.
 */
package cn.norsatro.subeplayreal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.PointsChangeBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

/**
 * @Description: 积分充值记录列表适配器
 */
public class PointsRechargeRecordAdapter extends RecyclerView.Adapter<PointsRechargeRecordAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Assigned from the caller, not copied, so every bind reads its current contents.
     */
    private final List<PointsChangeBean.DataDTO.RecordsDTO> mList;


    public PointsRechargeRecordAdapter(Context mContext, List<PointsChangeBean.DataDTO.RecordsDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_points_recharge_record,parent,false);
        return new ViewHolder(view);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The raw creation time is passed through CommunalMethodUtil.timeReplace before display.
        holder.item_points_recharge_record_tv_time.setText(CommunalMethodUtil.timeReplace(mList.get(holder.getAdapterPosition()).getCreated_at()));
        // The sign is decided on the text form of the value. A negative change already prints its
        // own minus, so it is shown unchanged, and anything else gets a leading plus. Example: -50
        // shows as -50, 200 as +200, and 0 as +0.
        if (String.valueOf(mList.get(holder.getAdapterPosition()).getPoints_change()).contains("-")){
            holder.item_points_recharge_record_tv_points_change.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getPoints_change()));
        } else {
            holder.item_points_recharge_record_tv_points_change.setText("+"+mList.get(holder.getAdapterPosition()).getPoints_change());
        }
        holder.item_points_recharge_record_tv_points_reason.setText(mList.get(holder.getAdapterPosition()).getChange_reason());
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds the three TextViews, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView item_points_recharge_record_tv_time;
        private final TextView item_points_recharge_record_tv_points_change;
        private final TextView item_points_recharge_record_tv_points_reason;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_points_recharge_record_tv_time = itemView.findViewById(R.id.item_points_recharge_record_tv_time);
            item_points_recharge_record_tv_points_change = itemView.findViewById(R.id.item_points_recharge_record_tv_points_change);
            item_points_recharge_record_tv_points_reason = itemView.findViewById(R.id.item_points_recharge_record_tv_points_reason);
        }
    }

}
