/*
 * Lists a user's published activities, one row per ActivitiesDTO, showing the publish time and
 * title in the item_user_home_activity layout. Tapping anywhere on a row passes its adapter
 * position to the listener given to setOnItemClickListener. The caller then looks the item up in
 * the same list it supplied.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.MinePublishContentBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

/**
 * @Main Function: 个人中心，活动Adapter。
 */
public class UserHomeActivityAdapter extends RecyclerView.Adapter<UserHomeActivityAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself rather than a copy. getItemCount and every bind read it
     * directly, so the caller must notify the adapter after changing it.
     */
    public final List<MinePublishContentBean.ActivitiesDTO> mList;
    public final Context mContext;

    public UserHomeActivityAdapter(Context mContext, List<MinePublishContentBean.ActivitiesDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_home_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item_user_home_activity_tv_date.setText(CommunalMethodUtil.timeReplace(mList.get(holder.getAdapterPosition()).getActivityPublishTime()));
        holder.item_user_home_activity_tv_title.setText(mList.get(holder.getAdapterPosition()).getActivityTitle());

        // The whole row is clickable. The position is looked up at tap time so it matches the
        // row's current place after list changes, and the listener must already be registered.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.getAdapterPosition()));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    //自定义点击事件
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    private onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_user_home_activity_tv_date;
        private final TextView item_user_home_activity_tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_user_home_activity_tv_date = itemView.findViewById(R.id.item_user_home_activity_tv_date);
            item_user_home_activity_tv_title = itemView.findViewById(R.id.item_user_home_activity_tv_title);
        }
    }
}
