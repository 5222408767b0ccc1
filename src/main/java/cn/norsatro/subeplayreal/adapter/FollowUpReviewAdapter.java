/*
 * Shows a list of replies in a RecyclerView, one item_follow_up_review row per reply with the
 * publisher's avatar, nickname and reply text. The adapter keeps the caller's list object, so
 * getItemCount follows whatever that list holds, and the caller must notify the adapter after
 * changing it. ViewHolder binds its three fields through ButterKnife. onBindViewHolder fills them
 * from the entry at the holder's adapter position. The rows have no click handling.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

public class FollowUpReviewAdapter extends RecyclerView.Adapter<FollowUpReviewAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Same list object the caller passed in; the adapter never copies or modifies it.
     */
    private final List<ReviewDetailBean.CommentDTO.RepliesDTO> mList;

    public FollowUpReviewAdapter(Context context, List<ReviewDetailBean.CommentDTO.RepliesDTO> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_up_review, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The avatar goes through showImg90. The entry is read by getAdapterPosition(), which
        // matches position during a normal bind.
        CommunalMethodUtil.showImg90(mContext, mList.get(holder.getAdapterPosition()).getPublisherAvatar(),
                holder.item_follow_up_review_iv_head);

        holder.item_follow_up_review_tv_name.setText(mList.get(holder.getAdapterPosition()).getPublisherNickname());

        holder.item_follow_up_review_tv_content.setText(mList.get(holder.getAdapterPosition()).getReplyContent());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_follow_up_review_iv_head)
        ImageView item_follow_up_review_iv_head;
        @BindView(R.id.item_follow_up_review_tv_name)
        TextView item_follow_up_review_tv_name;
        @BindView(R.id.item_follow_up_review_tv_content)
        TextView item_follow_up_review_tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through FollowUpReviewAdapter$ViewHolder_ViewBinding, so
            // all three views are set before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
