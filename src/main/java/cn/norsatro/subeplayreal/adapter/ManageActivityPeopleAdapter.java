/*
 * Shows an activity's participants as image-only rows, each with an avatar and a delete icon.
 * Tapping the avatar calls onItemClick, and tapping the delete icon calls onItemDeleteClick. Both
 * callbacks receive the row's adapter position, read at tap time. A listener must be set through
 * setOnItemClickListener before rows are tapped, because the handlers call it directly.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.ManageActivityBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

public class ManageActivityPeopleAdapter extends RecyclerView.Adapter<ManageActivityPeopleAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's own list object; getItemCount follows its size.
     */
    private final List<ManageActivityBean.DataDTO.ParticipantsDTO> mList;
    private onItemClickListener mOnItemClickListener;

    /**
     * The positions index the caller's list, which is the same object this adapter displays.
     */
    public interface onItemClickListener {
        void onItemClick(int position);

        void onItemDeleteClick(int position);
    }

    public ManageActivityPeopleAdapter(Context context, List<ManageActivityBean.DataDTO.ParticipantsDTO> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_manage_activity_people, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only the avatar image comes from the participant entry. The delete icon gets no data,
        // just a click handler.
        CommunalMethodUtil.showImg90(mContext, mList.get(holder.getAdapterPosition()).getUserAvatarUrl(),
                holder.item_manage_activity_people_iv_head);

        holder.item_manage_activity_people_iv_head.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.getAdapterPosition()));
        // If the caller removes the entry in response, it must then notify the adapter so that
        // getItemCount and later positions match the list again.
        holder.item_manage_activity_people_iv_delete.setOnClickListener(view -> mOnItemClickListener.onItemDeleteClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView item_manage_activity_people_iv_head;
        private final ImageView item_manage_activity_people_iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);

            item_manage_activity_people_iv_head = itemView.findViewById(R.id.item_manage_activity_people_iv_head);
            item_manage_activity_people_iv_delete = itemView.findViewById(R.id.item_manage_activity_people_iv_delete);

        }
    }

    /**
     * Replaces any earlier listener. The handlers read the field when tapped, so rows bound
     * earlier use the new one.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
