/*
 * Shows recharge options, each row giving a points amount and a price, and keeps one selected row
 * highlighted. The selected position lives in index. A tap moves index, asks the RecyclerView to
 * rebind both the old and new rows so their backgrounds swap, and then tells the listener which
 * row was chosen.
 */
package cn.norsatro.subeplayreal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.PayStyleBean;

import java.util.List;

/**
 * @Description: 积分充值分类列表适配器
 */
public class PointsRechargeAdapter extends RecyclerView.Adapter<PointsRechargeAdapter.ViewHolder> {

    private final Context mContext;
    private final List<PayStyleBean.DataDTO> mList;
    /**
     * -1 means nothing is selected yet, so every row gets the unselected background until the
     * first tap.
     */
    private int index = -1;
    /**
     * Called on every tap, so it must be set before the list is shown.
     */
    public PointsRechargeAdapter.onItemClickListener onItemClickListener;


    public PointsRechargeAdapter(Context mContext, List<PayStyleBean.DataDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_points_recharge,parent,false);
        return new ViewHolder(view);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item_points_recharge_tv_points_number.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getPoints_amount()));
        holder.item_points_recharge_tv_money.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getPrice()));

        //选中样式更改
        if (holder.getAdapterPosition() == index) {
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_yellow_bg_yes));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_yellow_bg_no));
        }

        //点击事件
        holder.itemView.setOnClickListener(view -> {
            //点击之后刷新，更改样式
            int position1 = holder.getAdapterPosition();
            // NO_POSITION is skipped so a row that is being removed cannot become the selection.
            // Example: with row 1 selected, tapping row 3 sets index to 3 and rebinds rows 1 and
            // 3.
            if (position1 != RecyclerView.NO_POSITION) {
                int beforeIndex = index;
                index = position1;
                notifyItemChanged(beforeIndex);
                notifyItemChanged(index);
            }
            onItemClickListener.onItemClick(holder.getAdapterPosition());
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView item_points_recharge_tv_points_number;
        private final TextView item_points_recharge_tv_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_points_recharge_tv_points_number = itemView.findViewById(R.id.item_points_recharge_tv_points_number);
            item_points_recharge_tv_money = itemView.findViewById(R.id.item_points_recharge_tv_money);
        }
    }


    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface onItemClickListener {
        void onItemClick(int position);
    }

}
