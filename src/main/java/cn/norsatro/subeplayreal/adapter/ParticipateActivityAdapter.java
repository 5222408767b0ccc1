/*
 * Lists the activities the user has joined. Each row shows the first activity image, the title,
 * the first type label, the details, and a current and maximum participant count. onBindViewHolder
 * reads every field from the entry at the holder's adapter position, and a row click passes that
 * position to the listener set through setOnItemClickListener. The adapter keeps the caller's list
 * object, so its size drives getItemCount directly.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.MinePublishContentBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

public class ParticipateActivityAdapter extends RecyclerView.Adapter<ParticipateActivityAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Each entry needs non-null activity images and types, since binding calls isEmpty() and
     * get(0) on them.
     */
    private final List<MinePublishContentBean.ParticipatedActivitiesDTO> mList;
    private onItemClickListener onItemClickListener;

    public ParticipateActivityAdapter(Context context, List<MinePublishContentBean.ParticipatedActivitiesDTO> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_participate_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // With no images, showImg10 receives a null URL. Otherwise the first image is used.
        if (mList.get(holder.getAdapterPosition()).getActivityImages().isEmpty()) {
            // Unlike HomepageRankingAdapter, which calls the two-argument overload when there is
            // no image, this passes null explicitly to the three-argument showImg10.
            CommunalMethodUtil.showImg10(mContext, null, holder.item_participate_activity_iv_pic);
        } else {
            CommunalMethodUtil.showImg10(mContext, mList.get(holder.getAdapterPosition()).getActivityImages().get(0),
                    holder.item_participate_activity_iv_pic);
        }

        holder.item_participate_activity_tv_title.setText(mList.get(holder.getAdapterPosition()).getActivityTitle());
        // Only the first activity type is shown. getActivityType() must hold at least one element,
        // or get(0) throws IndexOutOfBoundsException.
        holder.item_participate_activity_tv_nature.setText(mList.get(holder.getAdapterPosition()).getActivityType().get(0));
        holder.item_participate_activity_tv_content.setText(mList.get(holder.getAdapterPosition()).getActivityDetails());
        // The two counts go into separate views. For example, 3 of 10 participants puts "3" in
        // people_number and "10" in people_sum. String.valueOf keeps setText from treating the
        // number as a resource id.
        holder.item_participate_activity_tv_people_number.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getActivityCurrentParticipants()));
        holder.item_participate_activity_tv_people_sum.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getActivityMaxParticipants()));

        // The position is read when the row is tapped, not when it was bound, so it follows later
        // list changes that the adapter was notified of.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView item_participate_activity_iv_pic;
        private final TextView item_participate_activity_tv_title;
        private final TextView item_participate_activity_tv_nature;
        private final TextView item_participate_activity_tv_content;
        private final TextView item_participate_activity_tv_people_number;
        private final TextView item_participate_activity_tv_people_sum;

        /**
         * All six views are found once per holder and kept in final fields for every later bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            item_participate_activity_iv_pic = itemView.findViewById(R.id.item_participate_activity_iv_pic);
            item_participate_activity_tv_title = itemView.findViewById(R.id.item_participate_activity_tv_title);
            item_participate_activity_tv_nature = itemView.findViewById(R.id.item_participate_activity_tv_nature);
            item_participate_activity_tv_content = itemView.findViewById(R.id.item_participate_activity_tv_content);
            item_participate_activity_tv_people_number = itemView.findViewById(R.id.item_participate_activity_tv_people_number);
            item_participate_activity_tv_people_sum = itemView.findViewById(R.id.item_participate_activity_tv_people_sum);
        }
    }

    /**
     * Must be called before rows can be tapped, because the click handler calls the listener
     * directly. A later call replaces the earlier listener for all rows.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row's position, which indexes the caller's list.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
