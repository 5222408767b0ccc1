/*
 * Binds the user's own published activities to item_publish_activity_manager rows. Each row shows
 * a cover, title, first type label, details, and current and maximum participant counts. Each row
 * has three tap targets: the whole row, a manage block and an edit block, which all report to one
 * onItemClickListener. A long press reports to a separate onItemLongClickListener. Both listeners
 * are called whenever their gesture happens, so both setters must be called before the list is
 * shown.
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
import cn.norsatro.subeplayreal.bean.MinePublishContentBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

/**
 * @Description: 我的发布内容列表适配器
 */
public class PublishActivityManagerAdapter extends RecyclerView.Adapter<PublishActivityManagerAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, and the callbacks pass positions into this same list.
     */
    private final List<MinePublishContentBean.ActivitiesDTO> mList;
    private onItemClickListener mOnItemClickListener;
    /**
     * Set separately from mOnItemClickListener, through setOnItemLongClickListener.
     */
    private onItemLongClickListener mOnItemLongClickListener;


    public PublishActivityManagerAdapter(Context mContext, List<MinePublishContentBean.ActivitiesDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_publish_activity_manager,parent,false);
        return new ViewHolder(view);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // No images means showImg10 gets a null URL; otherwise only the first image is used as the
        // cover.
        if (mList.get(holder.getAdapterPosition()).getActivityImages().isEmpty()){
            CommunalMethodUtil.showImg10(mContext,null,holder.item_publish_activity_manager_iv_pic);
        } else {
            CommunalMethodUtil.showImg10(mContext,mList.get(holder.getAdapterPosition()).getActivityImages().get(0),holder.item_publish_activity_manager_iv_pic);
        }
        holder.item_publish_activity_manager_tv_title.setText(mList.get(holder.getAdapterPosition()).getActivityTitle());
        // Reads the first activity type, so each entry must carry at least one.
        holder.item_publish_activity_manager_tv_nature.setText(mList.get(holder.getAdapterPosition()).getActivityType().get(0));
        holder.item_publish_activity_manager_tv_content.setText(mList.get(holder.getAdapterPosition()).getActivityDetails());
        holder.item_publish_activity_manager_tv_people_number.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getActivityCurrentParticipants()));
        holder.item_publish_activity_manager_tv_people_sum.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getActivityMaxParticipants()));

        //跳转活动详情
        holder.itemView.setOnClickListener(view -> {
            // Unlike the browse-list adapters, taps here go through no fast-click check. The
            // position is read when the tap happens, so it reflects any moves since binding.
            mOnItemClickListener.onItemClick(holder.getAdapterPosition());
        });

        //管理活动
        holder.item_publish_activity_manager_linearlayout_manager.setOnClickListener(view -> {
            // The manage and edit blocks have their own listeners, so taps on them reach
            // onItemManager or onItemEdit instead of onItemClick.
            mOnItemClickListener.onItemManager(holder.getAdapterPosition());
        });

        //跳转编辑页
        holder.item_publish_activity_manager_linearlayout_edit.setOnClickListener(view -> {
            mOnItemClickListener.onItemEdit(holder.getAdapterPosition());
        });

        //长按条目
        holder.itemView.setOnLongClickListener(view -> {
            // Returning true consumes the long press, so the row's click listener does not also
            // fire when the finger lifts.
            mOnItemLongClickListener.onItemLongClick(holder.getAdapterPosition());
            return true;
        });


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Finds the row's child views once, including the two LinearLayout tap targets.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView item_publish_activity_manager_iv_pic;
        private final TextView item_publish_activity_manager_tv_title;
        private final TextView item_publish_activity_manager_tv_nature;
        private final TextView item_publish_activity_manager_tv_content;
        private final TextView item_publish_activity_manager_tv_people_number;
        private final TextView item_publish_activity_manager_tv_people_sum;
        private final LinearLayout item_publish_activity_manager_linearlayout_manager;
        private final LinearLayout item_publish_activity_manager_linearlayout_edit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_publish_activity_manager_iv_pic = itemView.findViewById(R.id.item_publish_activity_manager_iv_pic);
            item_publish_activity_manager_tv_title = itemView.findViewById(R.id.item_publish_activity_manager_tv_title);
            item_publish_activity_manager_tv_nature = itemView.findViewById(R.id.item_publish_activity_manager_tv_nature);
            item_publish_activity_manager_tv_content = itemView.findViewById(R.id.item_publish_activity_manager_tv_content);
            item_publish_activity_manager_tv_people_number = itemView.findViewById(R.id.item_publish_activity_manager_tv_people_number);
            item_publish_activity_manager_tv_people_sum = itemView.findViewById(R.id.item_publish_activity_manager_tv_people_sum);
            item_publish_activity_manager_linearlayout_manager = itemView.findViewById(R.id.item_publish_activity_manager_linearlayout_manager);
            item_publish_activity_manager_linearlayout_edit = itemView.findViewById(R.id.item_publish_activity_manager_linearlayout_edit);
        }
    }


    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Each method gets the adapter position at tap time, and the receiver maps it back to its own
     * list.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
        void onItemManager(int position);
        void onItemEdit(int position);
    }


    public void setOnItemLongClickListener(onItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }


    /**
     * Has its own setter, and every long press on a row calls it with the current adapter
     * position.
     */
    public interface onItemLongClickListener {
        void onItemLongClick(int position);
    }

}
