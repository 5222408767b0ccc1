/*
 * Binds a list of ended activities into rows of the item_publish_history_activity layout for a
 * RecyclerView. onCreateViewHolder inflates a row and its ViewHolder looks up the child views
 * once. onBindViewHolder then fills the activity views, hides the review views and wires the row
 * and delete taps. Taps are passed on as adapter positions to the listener given through
 * setOnItemClickListener, which must be set before the user taps a row.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.MinePublishContentBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

public class PublishHistoryActivityAdapter extends RecyclerView.Adapter<PublishHistoryActivityAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and as the context handed to CommunalMethodUtil image loading.
     */
    private final Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list appear on later binds and in
     * getItemCount once the adapter is notified.
     */
    private final List<MinePublishContentBean.EndedActivitiesDTO> mActivityList;
    /**
     * Null until setOnItemClickListener runs; the click lambdas call it without a null check.
     */
    private onItemClickListener mOnItemClickListener;

    public PublishHistoryActivityAdapter(Context context, List<MinePublishContentBean.EndedActivitiesDTO> activityList){
        this.mContext = context;
        this.mActivityList = activityList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the XML layout params apply while leaving it
        // to RecyclerView to add the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_history_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With no images, the two-argument showImg10 call is used with no image source; otherwise
        // only the first image of the list is shown.
        if (mActivityList.get(holder.getAdapterPosition()).getActivityImages().isEmpty()){
            CommunalMethodUtil.showImg10(mContext, holder.item_publish_activity_history_iv_pic);
        }else {
            CommunalMethodUtil.showImg10(mContext, mActivityList.get(holder.getAdapterPosition()).getActivityImages().get(0), holder.item_publish_activity_history_iv_pic);
        }

        // The layout carries both activity and review views and is shared with
        // PublishReviewHistoryAdapter, so every bind sets each one's visibility explicitly for the
        // activity form.
        holder.item_publish_activity_history_linearlayout_activity_title.setVisibility(View.VISIBLE);
        holder.item_publish_activity_history_tv_activity_title.setText(mActivityList.get(holder.getAdapterPosition()).getActivityTitle());

        holder.item_publish_activity_history_tv_review_title.setVisibility(View.GONE);

        // Only the first type is shown, and the type list must hold at least one entry or get(0)
        // throws IndexOutOfBoundsException.
        holder.item_publish_activity_history_tv_activity_nature.setText(mActivityList.get(holder.getAdapterPosition()).getActivityType().get(0));

        holder.item_publish_activity_history_tv_activity_content.setVisibility(View.VISIBLE);
        holder.item_publish_activity_history_tv_activity_content.setText(mActivityList.get(holder.getAdapterPosition()).getActivityDetails());
        holder.item_publish_activity_history_tv_review_content.setVisibility(View.GONE);

        holder.item_publish_activity_history_linearlayout_activity_people_number.setVisibility(View.VISIBLE);
        // Converted to a String first; an int passed straight to setText would be read as a string
        // resource id.
        holder.item_publish_activity_history_tv_activity_people_number.setText(String.valueOf(mActivityList.get(holder.getAdapterPosition()).getActivityCurrentParticipants()));

        holder.item_publish_activity_history_tv_activity.setVisibility(View.VISIBLE);
        holder.item_publish_activity_history_tv_review.setVisibility(View.GONE);

        // getAdapterPosition is read when the tap happens, not at bind time, so after an item
        // above is removed and notified, a row bound at 3 reports 2. It can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.getAdapterPosition()));
        // The delete area has its own listener, so a tap there calls onItemDeleteClick instead of
        // the row's onItemClick.
        holder.item_publish_activity_history_linearlayout_delete.setOnClickListener(view -> mOnItemClickListener.onItemDeleteClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mActivityList.size();
    }

    /**
     * Caches each row's child views once per inflation so that repeated binds of a recycled row
     * skip findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_publish_activity_history_iv_pic;
        private final LinearLayout item_publish_activity_history_linearlayout_activity_title;
        private final TextView item_publish_activity_history_tv_activity_title;
        private final TextView item_publish_activity_history_tv_activity_nature;
        private final TextView item_publish_activity_history_tv_review_title;
        private final TextView item_publish_activity_history_tv_activity_content;
        private final TextView item_publish_activity_history_tv_review_content;
        private final TextView item_publish_activity_history_tv_tag;
        private final LinearLayout item_publish_activity_history_linearlayout_activity_people_number;
        private final TextView item_publish_activity_history_tv_activity_people_number;
        private final TextView item_publish_activity_history_tv_activity;
        private final TextView item_publish_activity_history_tv_review;
        private final LinearLayout item_publish_activity_history_linearlayout_delete;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_publish_activity_history_iv_pic = itemView.findViewById(R.id.item_publish_activity_history_iv_pic);
            item_publish_activity_history_linearlayout_activity_title = itemView.findViewById(R.id.item_publish_activity_history_linearlayout_activity_title);
            item_publish_activity_history_tv_activity_title = itemView.findViewById(R.id.item_publish_activity_history_tv_activity_title);
            item_publish_activity_history_tv_activity_nature = itemView.findViewById(R.id.item_publish_activity_history_tv_activity_nature);
            item_publish_activity_history_tv_review_title = itemView.findViewById(R.id.item_publish_activity_history_tv_review_title);
            item_publish_activity_history_tv_activity_content = itemView.findViewById(R.id.item_publish_activity_history_tv_activity_content);
            item_publish_activity_history_tv_review_content = itemView.findViewById(R.id.item_publish_activity_history_tv_review_content);
            item_publish_activity_history_tv_tag = itemView.findViewById(R.id.item_publish_activity_history_tv_tag);
            item_publish_activity_history_linearlayout_activity_people_number = itemView.findViewById(R.id.item_publish_activity_history_linearlayout_activity_people_number);
            item_publish_activity_history_tv_activity_people_number = itemView.findViewById(R.id.item_publish_activity_history_tv_activity_people_number);
            item_publish_activity_history_tv_activity = itemView.findViewById(R.id.item_publish_activity_history_tv_activity);
            item_publish_activity_history_tv_review = itemView.findViewById(R.id.item_publish_activity_history_tv_review);
            item_publish_activity_history_linearlayout_delete = itemView.findViewById(R.id.item_publish_activity_history_linearlayout_delete);
        }
    }

    /**
     * Both callbacks receive an adapter position, which indexes the list passed to the
     * constructor.
     */
    public interface onItemClickListener{
        void onItemClick(int position);
        void onItemDeleteClick(int position);
    }
    /**
     * Replaces any earlier listener, and rows that are already bound use the new one because the
     * lambdas read this field on each tap.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
}
