/*
 * Lists report records. Each row shows a report's time, passed through
 * CommunalMethodUtil.timeReplace, and its reason. Tapping a row hands its position to the listener
 * set with setOnItemClickListener.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.ReportInfoBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

/**
 * 举报记录适配器
 */

public class ReportInfoAdapter extends RecyclerView.Adapter<ReportInfoAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Report entries held by reference; the rows follow this list's order and size.
     */
    private final List<ReportInfoBean.DataDTO.ReportsDTO> mList;
    /**
     * Null until setOnItemClickListener is called. The row click lambda calls it without a check,
     * so set it before the list can be tapped.
     */
    private onItemClickListener onItemClickListener;

    public ReportInfoAdapter(Context mContext, List<ReportInfoBean.DataDTO.ReportsDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_report_info, parent, false);
        ReportInfoAdapter.ViewHolder viewHolder = new ReportInfoAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.item_report_info_tv_time.setText(CommunalMethodUtil.timeReplace(mList.get(holder.getAdapterPosition()).getReportTime()));
        holder.item_report_info_tv_season.setText(mList.get(holder.getAdapterPosition()).getReportReason());
        // getAdapterPosition is read at tap time, so the index stays current if rows shift after
        // binding.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_report_info_tv_time;
        private final TextView item_report_info_tv_season;

        public ViewHolder(View itemView) {
            super(itemView);
            item_report_info_tv_time=(TextView) itemView.findViewById(R.id.item_report_info_tv_time);
            item_report_info_tv_season=(TextView) itemView.findViewById(R.id.item_report_info_tv_season);
        }
    }

    /**
     * Reports only the row index, not the entry itself.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
