/*
 * Lists the comments on a shop. Each row shows the review text, a horizontal strip of the
 * comment's pictures, the publisher's avatar, tag and name, the like and dislike state with
 * counts, and an add-friend button. Taps go out through onIteClickListener to the host. After a
 * praise or step change, the host calls one of the six counter methods, which edit the matching
 * list entry in place and then call showPublishMethod. showPublishMethod repaints only that row,
 * found through the RecyclerView handed to the constructor. The nested PicAdapter feeds each row's
 * picture strip and opens ImageActivity when a picture is tapped.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.ShopInfoBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.view.banner.ImageActivity;

import java.util.List;

/**
 * 评价列表适配器
 */

public class RankingDetailAdapter extends RecyclerView.Adapter<RankingDetailAdapter.ViewHolder> {

    /**
     * Used for inflation, image loading, drawable lookup and starting ImageActivity.
     */
    private final Context mContext;
    /**
     * Holds the caller's list reference as is. The counter methods below change its entries in
     * place, and getItemCount reads its current size.
     */
    private final List<ShopInfoBean.CommentsDTO> mList;
    /**
     * Stays null until setOnItemClickListener is called. Every click lambda in onBindViewHolder
     * calls it directly, so it must be set before the first tap.
     */
    private onIteClickListener onItemClickListener;
    /**
     * The RecyclerView this adapter feeds. Only showPublishMethod uses it, to find a row's holder
     * by position.
     */
    private final RecyclerView mRecyclerview;

    public RankingDetailAdapter(RecyclerView item_ranking_detail_recyclerview, Context mContext, List<ShopInfoBean.CommentsDTO> mList) {
        this.mRecyclerview = item_ranking_detail_recyclerview;
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ranking_detail, parent, false);
        RankingDetailAdapter.ViewHolder viewHolder = new RankingDetailAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new PicAdapter and layout manager are built on every bind, so a recycled holder's
        // strip always shows this row's getCommentImages list.
        PicAdapter picAdapter=new PicAdapter(mContext,mList.get(holder.getAdapterPosition()).getCommentImages());
        LinearLayoutManager manager=new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        holder.item_ranking_detail_recyclerview_pic.setLayoutManager(manager);
        holder.item_ranking_detail_recyclerview_pic.setAdapter(picAdapter);
        // Tapping a picture starts ImageActivity with that picture's address under the "img_url"
        // extra.
        picAdapter.setOnIteClickListener(imagAddress -> {
            Intent intent=new Intent(mContext, ImageActivity.class);
            intent.putExtra("img_url",imagAddress);
            mContext.startActivity(intent);
        });
        holder.item_ranking_detail_tv_review_content.setText((mList.get(holder.getAdapterPosition()).getCommentContent()));
        CommunalMethodUtil.showImg90(mContext,mList.get(holder.getAdapterPosition()).getPublisherInfo().getUserAvatarUrl(),holder.item_ranking_detail_iv_user_head);
        // The publisher's points are unboxed with intValue and mapped to tag text by
        // CommunalMethodUtil.showUserTagWithPointsRecharge.
        String tag=CommunalMethodUtil.showUserTagWithPointsRecharge(mList.get(holder.getAdapterPosition()).getPublisherInfo().getUserPoints().intValue());
        holder.item_ranking_detail_tv_user_tag.setText(tag);
        holder.item_ranking_detail_tv_user_name.setText(mList.get(holder.getAdapterPosition()).getPublisherInfo().getUsername());
        // is_liked drives both icons: 0 shows neither selected, 1 shows praise_yes, 2 shows
        // step_yes. Each handled branch sets both backgrounds, because a recycled holder may still
        // carry the previous row's icons. Values outside 0 to 2 set neither.
        if (mList.get(holder.getAdapterPosition()).getIs_liked()==0){
            holder.item_ranking_detail_iv_praise.setBackground(ContextCompat.getDrawable(mContext,R.drawable.praise_no_white));
            holder.item_ranking_detail_iv_step.setBackground(ContextCompat.getDrawable(mContext,R.drawable.step_no_white));
        }else if (mList.get(holder.getAdapterPosition()).getIs_liked()==1){
            holder.item_ranking_detail_iv_praise.setBackground(ContextCompat.getDrawable(mContext,R.drawable.praise_yes));
            holder.item_ranking_detail_iv_step.setBackground(ContextCompat.getDrawable(mContext,R.drawable.step_no_white));
        }else if (mList.get(holder.getAdapterPosition()).getIs_liked()==2){
            holder.item_ranking_detail_iv_praise.setBackground(ContextCompat.getDrawable(mContext,R.drawable.praise_no_white));
            holder.item_ranking_detail_iv_step.setBackground(ContextCompat.getDrawable(mContext,R.drawable.step_yes));
        }
        holder.item_ranking_detail_tv_praise_number.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getReaction_stats().getLikes()));
        holder.item_ranking_detail_tv_step_number.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getReaction_stats().getDislikes()));
        // A friend row gets an INVISIBLE button, which keeps its space in the layout. The else
        // branch restores VISIBLE on holders recycled from a friend row.
        if (mList.get(holder.getAdapterPosition()).getFriendshipWithUser().getRelationship().equals(Config.FRIENDS)){
            holder.item_ranking_detail_tv_add_friend.setVisibility(View.INVISIBLE);
        }else {
            holder.item_ranking_detail_tv_add_friend.setVisibility(View.VISIBLE);
        }

        // Each listener reads getAdapterPosition at tap time instead of capturing position, so a
        // row that moved after binding still reports its current index and entry.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
        // The home callback receives the publisher id turned into a String.
        holder.item_ranking_detail_linearlayout_home.setOnClickListener(view -> onItemClickListener.onItemClickHome(String.valueOf(mList.get(holder.getAdapterPosition()).getPublisherId())));
        // Praise and step pass the row's is_liked value read at tap time, together with its
        // position. Each of the six counter methods below handles one change away from such a
        // state.
        holder.item_ranking_detail_linearlayout_praise.setOnClickListener(view -> onItemClickListener.onItemPraise(mList.get(holder.getAdapterPosition()).getIs_liked(),holder.getAdapterPosition()));
        holder.item_ranking_detail_linearlayout_step.setOnClickListener(view -> onItemClickListener.onItemStep(mList.get(holder.getAdapterPosition()).getIs_liked(),holder.getAdapterPosition()));
        holder.item_ranking_detail_tv_add_friend.setOnClickListener(view -> onItemClickListener.onItemAddFriend(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 点赞数量数加一（当前是未点赞状态，点击点赞）
     */
    public void setLikeDataAdd(int position,int if_like) {
        // Stores the new state, then adds one like, for example 4 likes become 5, then repaints.
        // None of the counter methods clamps a count, so each should only be called from the state
        // its doc comment names.
        mList.get(position).setIs_liked(if_like);
        mList.get(position).getReaction_stats().setLikes(mList.get(position).getReaction_stats().getLikes()+1);
        showPublishMethod(position);
    }

    /**
     * 点赞数量数减一（当前是点赞状态，点击取消点赞）
     */
    public void setLikeDataJian(int position,int if_like) {
        // Same order as setLikeDataAdd: store if_like, take one like away (5 becomes 4), then
        // repaint the row.
        mList.get(position).setIs_liked(if_like);
        mList.get(position).getReaction_stats().setLikes(mList.get(position).getReaction_stats().getLikes()-1);
        showPublishMethod(position);
    }

    /**
     * 点赞数量数加一，点踩数量减一（当前是点踩状态，点赞）
     */
    public void setStepChangeLike(int position,int if_like) {
        // Moves one vote from dislikes to likes: 7 likes and 3 dislikes end as 8 and 2, and the
        // state becomes if_like.
        mList.get(position).setIs_liked(if_like);
        mList.get(position).getReaction_stats().setLikes(mList.get(position).getReaction_stats().getLikes()+1);
        mList.get(position).getReaction_stats().setDislikes(mList.get(position).getReaction_stats().getDislikes()-1);
        showPublishMethod(position);
    }

    /**
     * 点踩数量数加一（当前是未点踩状态，点击点踩）
     */
    public void setStepDataAdd(int position,int if_like) {
        // Only dislikes change here; likes stay as they are. For example, 0 dislikes become 1.
        mList.get(position).setIs_liked(if_like);
        mList.get(position).getReaction_stats().setDislikes(mList.get(position).getReaction_stats().getDislikes()+1);
        showPublishMethod(position);
    }

    /**
     * 点踩数量数减一（当前是点踩状态，点击取消点踩）
     */
    public void setStepDataJian(int position,int if_like) {
        // Takes one dislike away, for example 2 become 1, after storing if_like.
        mList.get(position).setIs_liked(if_like);
        mList.get(position).getReaction_stats().setDislikes(mList.get(position).getReaction_stats().getDislikes()-1);
        showPublishMethod(position);
    }

    /**
     * 点踩数量加一，点赞数量减一（当前是点赞状态，点踩）
     */
    public void setLikeChangeStep(int position,int if_like) {
        // The reverse of setStepChangeLike: 8 likes and 2 dislikes become 7 and 3.
        mList.get(position).setIs_liked(if_like);
        mList.get(position).getReaction_stats().setLikes(mList.get(position).getReaction_stats().getLikes()-1);
        mList.get(position).getReaction_stats().setDislikes(mList.get(position).getReaction_stats().getDislikes()+1);
        showPublishMethod(position);
    }

    /**
     * 更改点赞点踩数量的显示和图片的展示形式
     */
    public void showPublishMethod(int position){
        // Returns null when the row is not laid out, for example after it scrolls off screen. The
        // list entry is already updated, so that row shows the new state when it is next bound.
        // Only icons and counts are repainted, so the picture strip and avatar are not reloaded.
        ViewHolder viewHolder=(ViewHolder)mRecyclerview.findViewHolderForAdapterPosition(position);
        if (viewHolder!=null){
            // Uses the same mapping from is_liked to icon backgrounds as onBindViewHolder; a
            // change to one must be copied to the other.
            if (mList.get(viewHolder.getAdapterPosition()).getIs_liked()==0){
                viewHolder.item_ranking_detail_iv_praise.setBackground(ContextCompat.getDrawable(mContext,R.drawable.praise_no_white));
                viewHolder.item_ranking_detail_iv_step.setBackground(ContextCompat.getDrawable(mContext,R.drawable.step_no_white));
            }else if (mList.get(viewHolder.getAdapterPosition()).getIs_liked()==1){
                viewHolder.item_ranking_detail_iv_praise.setBackground(ContextCompat.getDrawable(mContext,R.drawable.praise_yes));
                viewHolder.item_ranking_detail_iv_step.setBackground(ContextCompat.getDrawable(mContext,R.drawable.step_no_white));
            }else if (mList.get(viewHolder.getAdapterPosition()).getIs_liked()==2){
                viewHolder.item_ranking_detail_iv_praise.setBackground(ContextCompat.getDrawable(mContext,R.drawable.praise_no_white));
                viewHolder.item_ranking_detail_iv_step.setBackground(ContextCompat.getDrawable(mContext,R.drawable.step_yes));
            }
            viewHolder.item_ranking_detail_tv_praise_number.setText(String.valueOf(mList.get(viewHolder.getAdapterPosition()).getReaction_stats().getLikes()));
            viewHolder.item_ranking_detail_tv_step_number.setText(String.valueOf(mList.get(viewHolder.getAdapterPosition()).getReaction_stats().getDislikes()));
        }
    }

    /**
     * Caches every view a row binds, so findViewById runs once per inflated row instead of on
     * every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView item_ranking_detail_recyclerview_pic;
        private final TextView item_ranking_detail_tv_review_content;
        private final LinearLayout item_ranking_detail_linearlayout_home;
        private final ImageView item_ranking_detail_iv_user_head;
        private final TextView item_ranking_detail_tv_user_name;
        private final TextView item_ranking_detail_tv_user_tag;
        private final TextView item_ranking_detail_tv_add_friend;
        private final LinearLayout item_ranking_detail_linearlayout_praise;
        private final ImageView item_ranking_detail_iv_praise;
        private final TextView item_ranking_detail_tv_praise_number;
        private final LinearLayout item_ranking_detail_linearlayout_step;
        private final ImageView item_ranking_detail_iv_step;
        private final TextView item_ranking_detail_tv_step_number;

        public ViewHolder(View itemView) {
            super(itemView);
            item_ranking_detail_recyclerview_pic=(RecyclerView)itemView.findViewById(R.id.item_ranking_detail_recyclerview_pic);
            item_ranking_detail_tv_review_content=(TextView) itemView.findViewById(R.id.item_ranking_detail_tv_review_content);
            item_ranking_detail_linearlayout_home=(LinearLayout) itemView.findViewById(R.id.item_ranking_detail_linearlayout_home);
            item_ranking_detail_iv_user_head=(ImageView) itemView.findViewById(R.id.item_ranking_detail_iv_user_head);
            item_ranking_detail_tv_user_name=(TextView) itemView.findViewById(R.id.item_ranking_detail_tv_user_name);
            item_ranking_detail_tv_user_tag=(TextView) itemView.findViewById(R.id.item_ranking_detail_tv_user_tag);
            item_ranking_detail_tv_add_friend=(TextView) itemView.findViewById(R.id.item_ranking_detail_tv_add_friend);
            item_ranking_detail_linearlayout_praise=(LinearLayout) itemView.findViewById(R.id.item_ranking_detail_linearlayout_praise);
            item_ranking_detail_iv_praise=(ImageView) itemView.findViewById(R.id.item_ranking_detail_iv_praise);
            item_ranking_detail_tv_praise_number=(TextView) itemView.findViewById(R.id.item_ranking_detail_tv_praise_number);
            item_ranking_detail_linearlayout_step=(LinearLayout) itemView.findViewById(R.id.item_ranking_detail_linearlayout_step);
            item_ranking_detail_iv_step=(ImageView) itemView.findViewById(R.id.item_ranking_detail_iv_step);
            item_ranking_detail_tv_step_number=(TextView) itemView.findViewById(R.id.item_ranking_detail_tv_step_number);
        }
    }

    /**
     * onItemClickHome takes the publisher id, not a position. onItemPraise and onItemStep take the
     * is_liked value read at tap time plus the position.
     */
    public interface onIteClickListener {
        void onItemClick(int position);
        void onItemClickHome(String userId);
        void onItemPraise(int is_like,int position);
        void onItemStep(int is_like,int position);
        void onItemAddFriend(int position);

    }

    /**
     * Call this before the list can be tapped, because none of the click lambdas checks for null.
     */
    public void setOnItemClickListener(onIteClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 评价图片适配器
     */
    private static class PicAdapter extends RecyclerView.Adapter<PicAdapter.PicViewHolder>{
        private final Context picContext;
        /**
         * One comment's image addresses, passed in directly from getCommentImages.
         */
        private final List<String> picList;
        /**
         * Set right after construction in the outer onBindViewHolder. It is the listener that
         * opens ImageActivity.
         */
        private PicAdapter.onItemClickListener onIteClickListener;

        public PicAdapter(Context picContext, List<String> picList){
            this.picContext=picContext;
            this.picList=picList;
        }

        @Override
        public PicAdapter.PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(picContext).inflate(R.layout.item_ranking_detail_pic, parent, false);
            PicAdapter.PicViewHolder viewHolder = new PicAdapter.PicViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(PicAdapter.PicViewHolder holder, int position) {
            // showImg10 loads the address into the thumbnail, and the tap listener hands that same
            // address back out, read at tap time.
            CommunalMethodUtil.showImg10(picContext,picList.get(holder.getAdapterPosition()),holder.item_ranking_detail_pic_iv_show);
            holder.item_ranking_detail_pic_iv_show.setOnClickListener(view -> onIteClickListener.onItemClick(picList.get(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }

        public void setOnIteClickListener(PicAdapter.onItemClickListener onIteClickListener) {
            this.onIteClickListener = onIteClickListener;
        }

        /**
         * Carries the tapped image's address rather than its index.
         */
        interface onItemClickListener{
            void onItemClick(String imgUrl);
        }

        /**
         * Holds the single thumbnail ImageView of R.layout.item_ranking_detail_pic.
         */
        static class PicViewHolder extends RecyclerView.ViewHolder {
            private final ImageView item_ranking_detail_pic_iv_show;

            public PicViewHolder(View itemView) {
                super(itemView);
                item_ranking_detail_pic_iv_show=(ImageView)itemView.findViewById(R.id.item_ranking_detail_pic_iv_show);
            }
        }
    }
}
