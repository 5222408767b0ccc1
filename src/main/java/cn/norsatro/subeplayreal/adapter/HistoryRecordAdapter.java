/*
 * Lists history records, and each row shows one of two layouts depending on the record's type. The
 * first layout is used when the type equals the activity label, and the second for every other
 * type. onBindViewHolder makes only the matching LinearLayout visible and fills its title and
 * time. It then routes a click on the row to either onActivityItemClick or onReviewItemClick on
 * the listener. That listener must be set through setOnItemClickListener before any row is tapped,
 * because the click handlers call it directly.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.HistoryRecordBean;

import java.util.List;

public class HistoryRecordAdapter extends RecyclerView.Adapter<HistoryRecordAdapter.ViewHolder> {

    private final Context mContext;
    private final List<HistoryRecordBean.DataDTO> mList;
    /**
     * Shares its name with the interface type. It is set by setOnItemClickListener and read only
     * inside the row click handlers.
     */
    private onItemClickListener onItemClickListener;

    /**
     * Callback split by record kind, so the caller can react differently to activity rows and
     * review rows without checking the type again.
     */
    public interface onItemClickListener {
        void onActivityItemClick(int position);

        void onReviewItemClick(int position);
    }

    public HistoryRecordAdapter(Context context, List<HistoryRecordBean.DataDTO> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // equals is called on getType(), so every entry needs a non-null type. Any value other
        // than the activity label falls to the review branch.
        if (mList.get(holder.getAdapterPosition()).getType().equals("活动")) {
            // Both visibilities are set in each branch because a recycled holder may still show
            // the other layout from its previous bind.
            holder.item_history_record_linearlayout_activity.setVisibility(View.VISIBLE);
            holder.item_history_record_linearlayout_review.setVisibility(View.GONE);

            holder.item_history_record_tv_activity_name.setText(mList.get(holder.getAdapterPosition()).getTitle());
            holder.item_history_record_tv_activity_time.setText(mList.get(holder.getAdapterPosition()).getCreateTime());

            // The lambda captures the bind-time position, not getAdapterPosition(). If items shift
            // without this row being rebound, the click reports the index it had when it was
            // bound.
            holder.itemView.setOnClickListener(view -> onItemClickListener.onActivityItemClick(position));

        } else {

            holder.item_history_record_linearlayout_activity.setVisibility(View.GONE);
            holder.item_history_record_linearlayout_review.setVisibility(View.VISIBLE);

            holder.item_history_record_tv_review_name.setText(mList.get(holder.getAdapterPosition()).getTitle());
            holder.item_history_record_tv_review_time.setText(mList.get(holder.getAdapterPosition()).getCreateTime());

            // Same rule as the activity branch: the reported index is the position passed to this
            // bind.
            holder.itemView.setOnClickListener(view -> onItemClickListener.onReviewItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view is found once when the holder is created, so rebinding a recycled row does no
         * further findViewById calls.
         */
        private final LinearLayout item_history_record_linearlayout_activity;
        private final TextView item_history_record_tv_activity_name;
        private final TextView item_history_record_tv_activity_time;
        private final LinearLayout item_history_record_linearlayout_review;
        private final TextView item_history_record_tv_review_name;
        private final TextView item_history_record_tv_review_time;

        public ViewHolder(View itemView) {
            super(itemView);

            item_history_record_linearlayout_activity = itemView.findViewById(R.id.item_history_record_linearlayout_activity);
            item_history_record_tv_activity_name = itemView.findViewById(R.id.item_history_record_tv_activity_name);
            item_history_record_tv_activity_time = itemView.findViewById(R.id.item_history_record_tv_activity_time);
            item_history_record_linearlayout_review = itemView.findViewById(R.id.item_history_record_linearlayout_review);
            item_history_record_tv_review_name = itemView.findViewById(R.id.item_history_record_tv_review_name);
            item_history_record_tv_review_time = itemView.findViewById(R.id.item_history_record_tv_review_time);
        }
    }

    /**
     * Replaces any earlier listener. Handlers already attached read the field at click time, so
     * they also use the new listener.
     */
    public void setOnItemClickListener(HistoryRecordAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
