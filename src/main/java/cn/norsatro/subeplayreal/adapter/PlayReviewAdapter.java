/*
 * Binds review entries to item_play_review rows. Each row shows the first comment image as the
 * cover, the title, like count and content, and the publisher's avatar, nickname and signature.
 * The list and the RecyclerView are kept by reference, so changeLikeNumber can overwrite a stored
 * count and update the visible row in place. A tap on the row reports both the position and the
 * review's commentId, while a tap on the user-info block reports only the position. Both go
 * through the single listener set by setOnItemClickListener.
 */
package cn.norsatro.subeplayreal.adapter;

import android.annotation.SuppressLint;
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
import cn.norsatro.subeplayreal.bean.ReviewListBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

/**
 * @Description: 点评内容列表适配器
 */
public class PlayReviewAdapter extends RecyclerView.Adapter<PlayReviewAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Assigned from the caller, not copied, so outside changes need a notify call on this adapter
     * to appear.
     */
    private final List<ReviewListBean.DataDTO> mList;
    private onItemClickListener mOnItemClickListener;
    /**
     * Used only by changeLikeNumber to find the holder now bound to a position.
     */
    private final RecyclerView mRecyclerView;

    public PlayReviewAdapter(RecyclerView mRecyclerView,Context mContext, List<ReviewListBean.DataDTO> mList) {
        this.mRecyclerView = mRecyclerView;
        this.mContext = mContext;
        this.mList = mList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_play_review,parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // With no comment images, a null URL is passed to showImg10; otherwise only the first
        // image is loaded.
        if (mList.get(holder.getAdapterPosition()).getCommentImages().isEmpty()){
            CommunalMethodUtil.showImg10(mContext,null,holder.item_play_review_iv_review_pic);
        } else {
            CommunalMethodUtil.showImg10(mContext,mList.get(holder.getAdapterPosition()).getCommentImages().get(0),holder.item_play_review_iv_review_pic);
        }

        holder.item_play_review_tv_review_title.setText(mList.get(holder.getAdapterPosition()).getCommentTitle());
        holder.item_play_review_tv_like_number.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getLikeCount()));
        holder.item_play_review_tv_review_content.setText(mList.get(holder.getAdapterPosition()).getCommentContent());
        CommunalMethodUtil.showImg90(mContext,mList.get(holder.getAdapterPosition()).getPublisherAvatar(),holder.item_play_review_iv_user_pic);
        holder.item_play_review_tv_user_name.setText(mList.get(holder.getAdapterPosition()).getPublisherNickname());
        holder.item_play_review_tv_user_introductory.setText(mList.get(holder.getAdapterPosition()).getPublisherSignature());

        //跳转点评信息详情页
        holder.itemView.setOnClickListener(view -> {
            // A tap flagged by CommunalMethodUtil.isFastClick() never reaches the listener.
            // Otherwise the position and the commentId are both read at tap time from the current
            // adapter position.
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            mOnItemClickListener.onItemClick(holder.getAdapterPosition(),mList.get(holder.getAdapterPosition()).getCommentId());
        });

        //跳转用户主页
        holder.item_play_review_linearlayout_user_info.setOnClickListener(view -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            // The user-info block has its own listener, so its taps go to onItemUserHome rather
            // than onItemClick.
            mOnItemClickListener.onItemUserHome(holder.getAdapterPosition());
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Stores the given count as is rather than adding to it, so the caller passes the final value,
     * for example 12 after a like on a review that had 11. A visible row has its like TextView set
     * directly. An off-screen row has a null holder and shows the new value when it is next bound.
     */
    public void changeLikeNumber(int position,int likeCount){
        mList.get(position).setLikeCount(likeCount);
        ViewHolder viewHolder = (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder!=null){
            viewHolder.item_play_review_tv_like_number.setText(String.valueOf(mList.get(position).getLikeCount()));
        }
    }


    /**
     * Finds the row's child views once per inflated layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView item_play_review_iv_review_pic;
        private final TextView item_play_review_tv_review_title;
        private final TextView item_play_review_tv_like_number;
        private final TextView item_play_review_tv_review_content;
        private final LinearLayout item_play_review_linearlayout_user_info;
        private final ImageView item_play_review_iv_user_pic;
        private final TextView item_play_review_tv_user_name;
        private final TextView item_play_review_tv_user_introductory;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_play_review_iv_review_pic = itemView.findViewById(R.id.item_play_review_iv_review_pic);
            item_play_review_tv_review_title = itemView.findViewById(R.id.item_play_review_tv_review_title);
            item_play_review_tv_like_number = itemView.findViewById(R.id.item_play_review_tv_like_number);
            item_play_review_tv_review_content = itemView.findViewById(R.id.item_play_review_tv_review_content);
            item_play_review_linearlayout_user_info = itemView.findViewById(R.id.item_play_review_linearlayout_user_info);
            item_play_review_iv_user_pic = itemView.findViewById(R.id.item_play_review_iv_user_pic);
            item_play_review_tv_user_name = itemView.findViewById(R.id.item_play_review_tv_user_name);
            item_play_review_tv_user_introductory = itemView.findViewById(R.id.item_play_review_tv_user_introductory);
        }
    }


    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public interface onItemClickListener {
        /**
         * commentId is taken from the entry at the tapped position, so the receiver need not look
         * it up in the list.
         */
        void onItemClick(int position,int commentId);
        void onItemUserHome(int position);
    }

}
