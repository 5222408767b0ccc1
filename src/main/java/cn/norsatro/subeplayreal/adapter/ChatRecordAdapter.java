/*
 * Shows a chat conversation in a RecyclerView, one MessageBean per row. Each row shows either the
 * friend-side or the own-side group of the item_chat_record layout. The message list is shared
 * with the caller and changed in place by three methods: refreshList puts an older page in front
 * while keeping the reader's place, addItem appends one new message at the end, and deleteAllItem
 * empties the list. Long presses on a message text go to the listener set through
 * setOnItemLongClickListener, which must be set before any press.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.MessageBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;

import java.util.List;

/**
 * 聊天记录适配器
 */
public class ChatRecordAdapter extends RecyclerView.Adapter<ChatRecordAdapter.ViewHolder> {


    private final Context mContext;
    private final List<MessageBean> mList;
    /**
     * Head image URL used for every friend-side row; own-side rows read the user's avatar from
     * SPUtils instead.
     */
    private final String user_head;
    private onItemLongClickListener onItemLongClickListener;

    public ChatRecordAdapter(Context mContext, List<MessageBean> mList, String user_head) {
        this.mContext = mContext;
        this.mList = mList;
        this.user_head = user_head;
    }

    @Override
    public ChatRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent supplies the
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatRecordAdapter.ViewHolder holder, int position) {
        // Sender "1" marks the user's own message, and every other value goes to the friend side.
        // Both branches set both visibilities, so a recycled row never shows the other side's
        // group.
        if (mList.get(position).getSender().equals("1")) {
            holder.item_chat_record_linearlayout_friend.setVisibility(View.GONE);
            holder.item_chat_record_linearlayout_me.setVisibility(View.VISIBLE);
            // The own avatar is read from SPUtils under Config.userAvatarUrl, with an empty
            // default, on each bind.
            CommunalMethodUtil.showImg90(mContext,String.valueOf(SPUtils.get(mContext, Config.userAvatarUrl, "")),holder.item_chat_record_iv_me_head);
            holder.item_chat_record_tv_me.setText(mList.get(position).getMessage());

            // The listener gets the text view and the message read at press time through
            // getAdapterPosition. A row shifted by refreshList therefore still reports its current
            // message. Returning true consumes the long press.
            holder.item_chat_record_tv_me.setOnLongClickListener(view -> {
                onItemLongClickListener.onItemLongClick(holder.item_chat_record_tv_me,mList.get(holder.getAdapterPosition()).getMessage());
                return true;
            });
        } else {
            holder.item_chat_record_linearlayout_friend.setVisibility(View.VISIBLE);
            holder.item_chat_record_linearlayout_me.setVisibility(View.GONE);
            // Friend-side rows all use the single user_head URL passed to the constructor.
            CommunalMethodUtil.showImg90(mContext,user_head,holder.item_chat_record_iv_friend_head);
            holder.item_chat_record_tv_friend.setText(mList.get(position).getMessage());

            holder.item_chat_record_tv_friend.setOnLongClickListener(view -> {
                onItemLongClickListener.onItemLongClick(holder.item_chat_record_tv_friend,mList.get(holder.getAdapterPosition()).getMessage());
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 下拉加载，将上一页数据放置在顶部
     */
    public void refreshList(List<MessageBean> lastMessageList, RecyclerView recyclerView) {
        // A null or empty page changes nothing and causes no scroll.
        if (lastMessageList != null && !lastMessageList.isEmpty()) {
            // The first visible item is remembered before inserting. findFirstVisibleItemPosition
            // returns -1 when no row is shown, and in that case no position is restored.
            int firstVisiblePosition = getFirstVisiblePosition(recyclerView);
            MessageBean visibleItem = null;
            if (firstVisiblePosition >= 0) {
                visibleItem = mList.get(firstVisiblePosition);
            }
            // Older messages go in front of the list in their given order. notifyItemRangeInserted
            // then reports positions 0 to size-1 as new.
            mList.addAll(0, lastMessageList);
            notifyItemRangeInserted(0, lastMessageList.size());
            if (visibleItem != null) {
                // indexOf finds the remembered item by equals and returns the first match.
                // Example: with 20 messages, the first visible row at 3 and a page of 10 added,
                // that item is now at 13, and scrolling there with offset 0 puts it back at the
                // top so the view does not jump.
                int newPosition = mList.indexOf(visibleItem);
                if (newPosition >= 0) {
                    scrollToPositionWithOffset(newPosition, recyclerView);
                }
            }
        }
    }

    /**
     * Assumes the RecyclerView uses a LinearLayoutManager; any other manager makes the cast throw.
     */
    private int getFirstVisiblePosition(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Offset 0 aligns the item's top with the top edge of the list.
     */
    private void scrollToPositionWithOffset(int position, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * 增加新的数据，刷新
     */
    public void addItem(MessageBean message) {
        mList.add(message);//将数据增加进mList并刷新
        // With 4 messages before the call, the new one sits at index 4, which is the size minus
        // one after adding.
        notifyItemInserted(mList.size() - 1);//通知刷新
    }

    /**
     * 清空列表
     */
    public void deleteAllItem() {
        mList.clear();
        // A full data-set change is reported because every row is removed at once.
        notifyDataSetChanged();
    }

    /**
     * Fields are package-private so the matching _ViewBinding class can assign them; both groups
     * are bound in every row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_chat_record_linearlayout_friend)
        LinearLayout item_chat_record_linearlayout_friend;
        @BindView(R.id.item_chat_record_iv_friend_head)
        ImageView item_chat_record_iv_friend_head;
        @BindView(R.id.item_chat_record_tv_friend)
        TextView item_chat_record_tv_friend;

        @BindView(R.id.item_chat_record_linearlayout_me)
        LinearLayout item_chat_record_linearlayout_me;
        @BindView(R.id.item_chat_record_iv_me_head)
        ImageView item_chat_record_iv_me_head;
        @BindView(R.id.item_chat_record_tv_me)
        TextView item_chat_record_tv_me;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the pressed text view and that message's text.
     */
    public interface onItemLongClickListener {
        void onItemLongClick(View view, String str);
    }

    /**
     * Replaces any earlier listener; one listener serves all rows.
     */
    public void setOnItemLongClickListener(onItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
