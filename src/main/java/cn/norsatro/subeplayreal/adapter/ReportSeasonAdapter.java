/*
 * Shows a plain list of report reason strings, one TextView per row, and passes the tapped row's
 * position to the listener set with setmOnItemClickListener. The row's TextView is filled by
 * ButterKnife instead of a direct findViewById.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norsatro.subeplayreal.R;

import java.util.List;

/**
 * 举报原因适配器
 */

public class ReportSeasonAdapter extends RecyclerView.Adapter<ReportSeasonAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mList;
    /**
     * Null until setmOnItemClickListener is called; the row click calls it without a check.
     */
    private onItemClickListener mOnItemClickListener;

    public ReportSeasonAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_report_season, parent, false);
        ReportSeasonAdapter.ViewHolder viewHolder = new ReportSeasonAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.item_report_season_tv_content.setText(mList.get(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field is package-private and not final because ButterKnife.bind assigns it from a
         * separate class in the same package.
         */
        @BindView(R.id.item_report_season_tv_content)
        TextView item_report_season_tv_content;
        public ViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor so the field is set before onBindViewHolder reads it.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void setmOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
