/*
 * Shows a user's activities as RecyclerView rows made of a publish date, a title and an add
 * control. onCreateViewHolder inflates item_publish_user_home_activity. onBindViewHolder fills the
 * row from the list entry at the holder's current position. A tap on the add control reports that
 * position to the listener registered with setOnItemClickListener.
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
import cn.norsatro.subeplayreal.bean.PublishUserHomeAndActivityBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

public class PublishHomeAdapter extends RecyclerView.Adapter<PublishHomeAdapter.ViewHolder> {
    public final Context mContext;
    /**
     * Public and held by reference, so outside code can read or change the list directly;
     * getItemCount reflects its size at once.
     */
    public final List<PublishUserHomeAndActivityBean.ActivitiesDTO> mList;
    /**
     * Null until setOnItemClickListener is called; the add-control lambda uses it unchecked.
     */
    private onItemClickListener mOnItemClickListener;

    public PublishHomeAdapter(Context context, List<PublishUserHomeAndActivityBean.ActivitiesDTO> list){
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_user_home_activity, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Silences the lint warning about text set from code without localisation resources.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PublishHomeAdapter.ViewHolder holder, int position) {
        // The raw publish time goes through CommunalMethodUtil.timeReplace before it is displayed.
        holder.item_publish_user_home_activity_tv_date.setText(CommunalMethodUtil.timeReplace(mList.get(holder.getAdapterPosition()).getActivityPublishTime()));
        holder.item_publish_user_home_activity_tv_title.setText(mList.get(holder.getAdapterPosition()).getActivityTitle());

        // Only the add control reacts to taps, not the whole row; the position is read when the
        // tap happens, so it follows later moves of the item.
        holder.item_publish_user_home_activity_tv_add.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_publish_user_home_activity_tv_date;
        private final TextView item_publish_user_home_activity_tv_title;
        private final TextView item_publish_user_home_activity_tv_add;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_publish_user_home_activity_tv_date = itemView.findViewById(R.id.item_publish_user_home_activity_tv_date);
            item_publish_user_home_activity_tv_title = itemView.findViewById(R.id.item_publish_user_home_activity_tv_title);
            item_publish_user_home_activity_tv_add = itemView.findViewById(R.id.item_publish_user_home_activity_tv_add);
        }
    }

    public interface onItemClickListener {
        /**
         * Receives the adapter position of the tapped row, an index into mList.
         */
        void onItemClick(int adapterPosition);
    }
    /**
     * Must be called before a user can tap an add control; rows that are already bound pick up the
     * new listener on their next tap.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
