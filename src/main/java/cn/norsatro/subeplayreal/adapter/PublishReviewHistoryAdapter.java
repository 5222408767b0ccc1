/*
 * Binds a list of comments into the same item_publish_history_activity layout used for ended
 * activities, switching each row into its review form. Each bind shows the review title, review
 * content and review marker. It hides the activity title block, activity content, participant
 * count and activity marker, and loads the first comment image when there is one. Row taps and
 * delete taps are passed on as adapter positions to the listener set through
 * setOnItemClickListener.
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

public class PublishReviewHistoryAdapter extends RecyclerView.Adapter<PublishReviewHistoryAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Held by reference; getItemCount and binds read it directly, so the caller's edits show once
     * the adapter is notified.
     */
    private final List<MinePublishContentBean.CommentsDTO> mReviewList;
    /**
     * Null until setOnItemClickListener runs; both click lambdas call it without a check.
     */
    private onItemClickListener mOnItemClickListener;

    public PublishReviewHistoryAdapter(Context context, List<MinePublishContentBean.CommentsDTO> reviewList){
        this.mContext = context;
        this.mReviewList = reviewList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same layout as PublishHistoryActivityAdapter, so the activity and review views both
        // exist in every row and their visibility is set on each bind.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_history_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An empty image list uses the showImg10 overload with no image source; otherwise only the
        // first comment image is loaded.
        if (mReviewList.get(holder.getAdapterPosition()).getCommentImages().isEmpty()){
            CommunalMethodUtil.showImg10(mContext, holder.item_publish_activity_history_iv_pic);
        }else {
            CommunalMethodUtil.showImg10(mContext, mReviewList.get(holder.getAdapterPosition()).getCommentImages().get(0), holder.item_publish_activity_history_iv_pic);
        }

        // Hides the activity title block so that only the review title below remains in the row's
        // title area.
        holder.item_publish_activity_history_linearlayout_activity_title.setVisibility(View.GONE);

        holder.item_publish_activity_history_tv_review_title.setVisibility(View.VISIBLE);
        holder.item_publish_activity_history_tv_review_title.setText(mReviewList.get(holder.getAdapterPosition()).getCommentTitle());

        holder.item_publish_activity_history_tv_activity_content.setVisibility(View.GONE);

        holder.item_publish_activity_history_tv_review_content.setVisibility(View.VISIBLE);
        holder.item_publish_activity_history_tv_review_content.setText(mReviewList.get(holder.getAdapterPosition()).getCommentContent());

        // The participant count belongs to the activity form and stays hidden for comments.
        holder.item_publish_activity_history_linearlayout_activity_people_number.setVisibility(View.GONE);

        holder.item_publish_activity_history_tv_activity.setVisibility(View.GONE);

        // Shows the review marker, while the activity marker above is hidden; each bind sets both
        // so the row always shows exactly one of them.
        holder.item_publish_activity_history_tv_review.setVisibility(View.VISIBLE);

        // The index comes from getAdapterPosition at tap time, so it matches the comment's current
        // place in mReviewList even if rows shifted after binding.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.getAdapterPosition()));
        // The delete tap goes to onReviewItemDeleteClick, a separate method from the row tap, so
        // the host can tell a deletion from an open.
        holder.item_publish_activity_history_linearlayout_delete.setOnClickListener(view -> mOnItemClickListener.onReviewItemDeleteClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mReviewList.size();
    }

    /**
     * Looks up the shared layout's views except the activity title, activity type and participant
     * count text views, which this adapter never fills.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_publish_activity_history_iv_pic;
        private final LinearLayout item_publish_activity_history_linearlayout_activity_title;
        private final TextView item_publish_activity_history_tv_review_title;
        private final TextView item_publish_activity_history_tv_activity_content;
        private final TextView item_publish_activity_history_tv_review_content;
        private final TextView item_publish_activity_history_tv_tag;
        private final LinearLayout item_publish_activity_history_linearlayout_activity_people_number;
        private final TextView item_publish_activity_history_tv_activity;
        private final TextView item_publish_activity_history_tv_review;
        private final LinearLayout item_publish_activity_history_linearlayout_delete;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_publish_activity_history_iv_pic = itemView.findViewById(R.id.item_publish_activity_history_iv_pic);
            item_publish_activity_history_linearlayout_activity_title = itemView.findViewById(R.id.item_publish_activity_history_linearlayout_activity_title);
            item_publish_activity_history_tv_review_title = itemView.findViewById(R.id.item_publish_activity_history_tv_review_title);
            item_publish_activity_history_tv_activity_content = itemView.findViewById(R.id.item_publish_activity_history_tv_activity_content);
            item_publish_activity_history_tv_review_content = itemView.findViewById(R.id.item_publish_activity_history_tv_review_content);
            item_publish_activity_history_tv_tag = itemView.findViewById(R.id.item_publish_activity_history_tv_tag);
            item_publish_activity_history_linearlayout_activity_people_number = itemView.findViewById(R.id.item_publish_activity_history_linearlayout_activity_people_number);
            item_publish_activity_history_tv_activity = itemView.findViewById(R.id.item_publish_activity_history_tv_activity);
            item_publish_activity_history_tv_review = itemView.findViewById(R.id.item_publish_activity_history_tv_review);
            item_publish_activity_history_linearlayout_delete = itemView.findViewById(R.id.item_publish_activity_history_linearlayout_delete);
        }
    }

    /**
     * Both callbacks receive an adapter position indexing the comment list given to the
     * constructor.
     */
    public interface onItemClickListener{
        void onItemClick(int position);
        void onReviewItemDeleteClick(int position);
    }
    /**
     * Replaces any earlier listener; rows that are already bound use the new one because the
     * lambdas read the field on each tap.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
}
