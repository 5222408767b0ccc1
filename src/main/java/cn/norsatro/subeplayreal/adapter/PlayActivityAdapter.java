/*
 * Binds a list of activity entries to rows inflated from item_play_activity. Each row shows a
 * cover image, title, details, the first type label, current and maximum participant counts, and
 * the publisher's avatar, nickname and signature. The list and the RecyclerView are held by
 * reference, so changeCurrentNumber can edit an entry and patch the row on screen without
 * rebinding it. Row taps and taps on the user-info block both go to one onItemClickListener, which
 * must be set through setOnItemClickListener before the first tap.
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
import cn.norsatro.subeplayreal.bean.ActivityListBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

/**
 * @Description: 活动内容列表适配器
 */
public class PlayActivityAdapter extends RecyclerView.Adapter<PlayActivityAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Assigned from the caller, not copied. getItemCount and every bind read its current contents,
     * so changes made elsewhere need a notify call on this adapter to show.
     */
    private final List<ActivityListBean.DataDTO> mList;
    private onItemClickListener mOnItemClickListener;
    /**
     * Kept only so changeCurrentNumber can find the holder currently showing a given position.
     */
    private final RecyclerView mRecyclerView;


    public PlayActivityAdapter(RecyclerView mRecyclerView, Context mContext, List<ActivityListBean.DataDTO> mList) {
        this.mRecyclerView = mRecyclerView;
        this.mContext = mContext;
        this.mList = mList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_play_activity,parent,false);
        return new ViewHolder(view);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every field is read through holder.getAdapterPosition() rather than the position
        // argument. With an empty image list the two-argument showImg10 overload is used;
        // otherwise only the first image URL is loaded as the cover.
        if (mList.get(holder.getAdapterPosition()).getActivityImages().isEmpty()){
            CommunalMethodUtil.showImg10(mContext,holder.item_play_activity_iv_activity_pic);
        } else {
            CommunalMethodUtil.showImg10(mContext,mList.get(holder.getAdapterPosition()).getActivityImages().get(0),holder.item_play_activity_iv_activity_pic);
        }
        holder.item_play_activity_tv_activity_title.setText(mList.get(holder.getAdapterPosition()).getActivityTitle());
        holder.item_play_activity_tv_activity_content.setText(mList.get(holder.getAdapterPosition()).getActivityDetails());
        // Only the first activity type is shown, so each entry is expected to carry at least one
        // type.
        holder.item_play_activity_tv_activity_nature.setText(mList.get(holder.getAdapterPosition()).getActivityType().get(0));
        holder.item_play_activity_tv_activity_people_number.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getActivityCurrentParticipants()));
        holder.item_play_activity_tv_activity_people_sum.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getActivityMaxParticipants()));
        CommunalMethodUtil.showImg90(mContext,mList.get(holder.getAdapterPosition()).getPublisherAvatar(),holder.item_play_activity_tv_user_pic);
        holder.item_play_activity_tv_user_name.setText(mList.get(holder.getAdapterPosition()).getPublisherNickname());
        holder.item_play_activity_tv_user_introductory.setText(mList.get(holder.getAdapterPosition()).getPublisherSignature());

        //跳转活动信息详情页
        holder.itemView.setOnClickListener(view -> {
            // The position is read again when the tap happens, so a row that has moved since
            // binding reports its current index. A tap that CommunalMethodUtil.isFastClick() flags
            // is dropped before the listener runs.
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            mOnItemClickListener.onItemClick(holder.getAdapterPosition());
        });

        //跳转用户主页
        holder.item_play_activity_linearlayout_user_info.setOnClickListener(view -> {
            // The user-info block has its own listener, so a tap on it reaches onItemUserHome
            // instead of onItemClick.
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            mOnItemClickListener.onItemUserHome(holder.getAdapterPosition());
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Adds one to the stored participant count. If the row is on screen, the new number is written
     * straight into its TextView instead of calling notifyItemChanged, so the rest of the row is
     * not rebound. Example: a count of 3 becomes 4 in the list; if the row is off screen,
     * findViewHolderForAdapterPosition returns null and the 4 appears the next time the row is
     * bound.
     */
    public void changeCurrentNumber(int position){
        mList.get(position).setActivityCurrentParticipants(mList.get(position).getActivityCurrentParticipants()+1);
        ViewHolder viewHolder = (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder!=null){
            viewHolder.item_play_activity_tv_activity_people_number.setText(String.valueOf(mList.get(position).getActivityCurrentParticipants()));
        }
    }


    /**
     * Finds each child view once when the row is created, so binding only sets content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView item_play_activity_iv_activity_pic;
        private final TextView item_play_activity_tv_activity_title;
        private final TextView item_play_activity_tv_activity_content;
        private final TextView item_play_activity_tv_activity_nature;
        private final TextView item_play_activity_tv_activity_people_number;
        private final TextView item_play_activity_tv_activity_people_sum;
        private final LinearLayout item_play_activity_linearlayout_user_info;
        private final ImageView item_play_activity_tv_user_pic;
        private final TextView item_play_activity_tv_user_name;
        private final TextView item_play_activity_tv_user_introductory;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_play_activity_iv_activity_pic = itemView.findViewById(R.id.item_play_activity_iv_activity_pic);
            item_play_activity_tv_activity_title = itemView.findViewById(R.id.item_play_activity_tv_activity_title);
            item_play_activity_tv_activity_content = itemView.findViewById(R.id.item_play_activity_tv_activity_content);
            item_play_activity_tv_activity_nature = itemView.findViewById(R.id.item_play_activity_tv_activity_nature);
            item_play_activity_tv_activity_people_number = itemView.findViewById(R.id.item_play_activity_tv_activity_people_number);
            item_play_activity_tv_activity_people_sum = itemView.findViewById(R.id.item_play_activity_tv_activity_people_sum);
            item_play_activity_linearlayout_user_info = itemView.findViewById(R.id.item_play_activity_linearlayout_user_info);
            item_play_activity_tv_user_pic = itemView.findViewById(R.id.item_play_activity_tv_user_pic);
            item_play_activity_tv_user_name = itemView.findViewById(R.id.item_play_activity_tv_user_name);
            item_play_activity_tv_user_introductory = itemView.findViewById(R.id.item_play_activity_tv_user_introductory);
        }
    }


    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Both callbacks receive adapter positions, not entries, so the receiver indexes the same list
     * it gave the constructor.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
        void onItemUserHome(int position);
    }

}
