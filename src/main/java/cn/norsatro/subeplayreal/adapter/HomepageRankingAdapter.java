/*
 * Renders a shop ranking. Each row combines shop totals (name, comment count, good and bad review
 * counts) with a preview of the shop's latest comment: its title, formatted publish time, first
 * image, content, and the publisher's avatar, nickname and points-based tag. Every bind reads
 * getLatestComment() many times, so each entry needs a non-null latest comment with a non-null
 * image list. Two callbacks leave the adapter: tapping the row reports its adapter position, and
 * tapping the publisher block reports the publisher id. setOnItemClickListener must be called
 * before either can be tapped.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.HomePageTypeBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

public class HomepageRankingAdapter extends RecyclerView.Adapter<HomepageRankingAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's own list object. Changes to it appear only after the adapter is notified.
     */
    private final List<HomePageTypeBean.DataShopDTO> mList;
    /**
     * Read at click time by both row handlers, so setting it after binding still takes effect.
     */
    private onItemClickListener mOnItemClickListener;

    public HomepageRankingAdapter(Context context, List<HomePageTypeBean.DataShopDTO> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_ranking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // With no comment images, the two-argument showImg90 overload is called without any URL.
        // Otherwise the first image of the latest comment becomes the shop picture.
        if (mList.get(holder.getAdapterPosition()).getLatestComment().getCommentImages().isEmpty()) {
            CommunalMethodUtil.showImg90(mContext, holder.item_homepage_ranking_iv_pic);
        } else {
            CommunalMethodUtil.showImg90(mContext, mList.get(holder.getAdapterPosition()).getLatestComment().getCommentImages().get(0),
                    holder.item_homepage_ranking_iv_pic);
        }

        holder.item_homepage_ranking_tv_name.setText(mList.get(holder.getAdapterPosition()).getShopName());
        // String.valueOf turns each count into text. Passing a bare int to setText would look it
        // up as a string resource id instead.
        holder.item_homepage_ranking_tv_review_number.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getShopCommentCount()));
        holder.item_homepage_ranking_tv_good_review.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getShopGoodReviews()));
        holder.item_homepage_ranking_tv_bad_review.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getShopBadReviews()));
        holder.item_homepage_ranking_tv_new_review.setText(mList.get(holder.getAdapterPosition()).getLatestComment().getCommentTitle());


        // timeReplace converts the raw publish time before it is shown, and its rules live in
        // CommunalMethodUtil. The raw value is never displayed directly.
        holder.item_homepage_ranking_tv_new_review_time.setText(CommunalMethodUtil.timeReplace(mList.get(holder.getAdapterPosition())
                .getLatestComment().getCommentPublishTime()));


        // Same first-image rule as the shop picture but through showImg10. So when an image
        // exists, both image views show the same picture, at the two sizes or styles those helpers
        // apply.
        if (mList.get(holder.getAdapterPosition()).getLatestComment().getCommentImages().isEmpty()) {
            CommunalMethodUtil.showImg10(mContext, holder.item_homepage_ranking_iv_review_pic);
        } else {
            CommunalMethodUtil.showImg10(mContext, mList.get(holder.getAdapterPosition()).getLatestComment().getCommentImages().get(0),
                    holder.item_homepage_ranking_iv_review_pic);
        }

        holder.item_homepage_ranking_iv_review_content.setText(mList.get(holder.getAdapterPosition()).getLatestComment().getCommentContent());
        // The avatar always comes from the latest comment's publisher, not from the shop.
        CommunalMethodUtil.showImg90(mContext, mList.get(holder.getAdapterPosition()).getLatestComment().getPublisherAvatar(),
                holder.item_homepage_ranking_iv_user_head);
        holder.item_homepage_ranking_tv_user_name.setText(mList.get(holder.getAdapterPosition()).getLatestComment().getPublisherNickname());
        // The tag text is computed from the publisher's points by showUserTagWithPointsRecharge,
        // so two publishers with the same points get the same tag.
        holder.item_homepage_ranking_tv_user_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(mList.get(holder.getAdapterPosition())
                .getLatestComment().getPublisherPoints()));

        // getAdapterPosition() is read when the row is tapped, so the reported index reflects any
        // insertions or removals since binding.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.getAdapterPosition()));

        // Reports the publisher id rather than a position, so the receiver can act on that user
        // without indexing into mList. The id is looked up at tap time from the current adapter
        // position.
        holder.item_homepage_ranking_linearlayout_home.setOnClickListener(view -> mOnItemClickListener.onItemClickHome(mList.get(holder.getAdapterPosition())
                .getLatestComment().getPublisherId()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView item_homepage_ranking_iv_pic;
        private final TextView item_homepage_ranking_tv_name;
        private final TextView item_homepage_ranking_tv_review_number;
        private final TextView item_homepage_ranking_tv_good_review;
        private final TextView item_homepage_ranking_tv_bad_review;
        private final TextView item_homepage_ranking_tv_new_review;
        private final TextView item_homepage_ranking_tv_new_review_time;
        private final ImageView item_homepage_ranking_iv_review_pic;
        private final TextView item_homepage_ranking_iv_review_content;
        private final LinearLayout item_homepage_ranking_linearlayout_home;
        private final ImageView item_homepage_ranking_iv_user_head;
        private final TextView item_homepage_ranking_tv_user_tag;
        private final TextView item_homepage_ranking_tv_user_name;

        /**
         * Every view is found once here, and all thirteen fields are final, so recycled rows reuse
         * the same references.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            item_homepage_ranking_iv_pic = itemView.findViewById(R.id.item_homepage_ranking_iv_pic);
            item_homepage_ranking_tv_name = itemView.findViewById(R.id.item_homepage_ranking_tv_name);
            item_homepage_ranking_tv_review_number = itemView.findViewById(R.id.item_homepage_ranking_tv_review_number);
            item_homepage_ranking_tv_good_review = itemView.findViewById(R.id.item_homepage_ranking_tv_good_review);
            item_homepage_ranking_tv_bad_review = itemView.findViewById(R.id.item_homepage_ranking_tv_bad_review);
            item_homepage_ranking_tv_new_review = itemView.findViewById(R.id.item_homepage_ranking_tv_new_review);
            item_homepage_ranking_tv_new_review_time = itemView.findViewById(R.id.item_homepage_ranking_tv_new_review_time);
            item_homepage_ranking_iv_review_pic = itemView.findViewById(R.id.item_homepage_ranking_iv_review_pic);
            item_homepage_ranking_iv_review_content = itemView.findViewById(R.id.item_homepage_ranking_iv_review_content);
            item_homepage_ranking_linearlayout_home = itemView.findViewById(R.id.item_homepage_ranking_linearlayout_home);
            item_homepage_ranking_iv_user_head = itemView.findViewById(R.id.item_homepage_ranking_iv_user_head);
            item_homepage_ranking_tv_user_tag = itemView.findViewById(R.id.item_homepage_ranking_tv_user_tag);
            item_homepage_ranking_tv_user_name = itemView.findViewById(R.id.item_homepage_ranking_tv_user_name);
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * onItemClick receives a row position, and onItemClickHome receives a publisher id taken from
     * that row's latest comment.
     */
    public interface onItemClickListener {
        void onItemClick(int position);

        void onItemClickHome(int id);
    }
}
