package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.FriendListBean;
import cn.norsatro.subeplayreal.bean.MessageBean;
import cn.norsatro.subeplayreal.sqlite.ChatDataHelper;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

/**
 * 聊天列表适配器
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {


    /**
     * Rows come from mList. mTables only decides whether a row gets the unread badge.
     */
    private final Context mContext;
    private final List<FriendListBean.DataDTO> mList;
    private final List<String> mTables;
    private onItemClickListener onItemClickListener;

    /**
     * Both lists are kept as given, so later changes to them must be followed by a notify call.
     */
    public ChatListAdapter(Context mContext, List<FriendListBean.DataDTO> mList, List<String> mTables) {
        this.mContext = mContext;
        this.mList = mList;
        this.mTables = mTables;
    }

    @Override
    public ChatListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatListAdapter.ViewHolder holder, int position) {
        CommunalMethodUtil.showImg90(mContext,mList.get(holder.getAdapterPosition()).getUserAvatarUrl(),holder.item_chat_list_iv_friend_head);
        holder.item_chat_list_tv_friend_name.setText(mList.get(holder.getAdapterPosition()).getUsername());

        //查询是否有最新消息
        for (int i = 0; i < mTables.size(); i++) {
            // A table matches when its name contains the friend's phone as a substring. Each match
            // opens a new ChatDataHelper and reads that phone's latest message.
            if (mTables.get(i).contains(mList.get(holder.getAdapterPosition()).getUserPhone())) {
                ChatDataHelper helper = new ChatDataHelper(mContext);
                MessageBean messageBean = helper.getLatestData(mList.get(holder.getAdapterPosition()).getUserPhone());
                // A null latest message hides the badge. Otherwise the badge shows only when the
                // read flag is "0".
                if (messageBean == null) {
                    holder.item_chat_list_tv_new_message.setVisibility(View.GONE);
                } else {
                    holder.item_chat_list_tv_new_message.setVisibility(messageBean.getMessage_if_read().equals("0") ? View.VISIBLE : View.GONE);
                }
            }
        }

        // The click reports the position captured at bind time, not the current adapter position.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_chat_list_iv_friend_head)
        ImageView item_chat_list_iv_friend_head;
        @BindView(R.id.item_chat_list_tv_friend_name)
        TextView item_chat_list_tv_friend_name;
        @BindView(R.id.item_chat_list_tv_new_message)
        TextView item_chat_list_tv_new_message;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
