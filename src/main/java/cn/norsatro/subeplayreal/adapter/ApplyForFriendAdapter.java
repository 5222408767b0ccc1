/*
 * Fills each row of a RecyclerView from a list of FriendRequestListBean.DataDTO items and reports
 * taps on a row's agree panel. onCreateViewHolder inflates item_apply_for_friend, and the
 * ViewHolder binds its views through Butter Knife. onBindViewHolder then sets the avatar, name,
 * level, gender icon, city, age and signature, and picks which one of four status panels to show
 * from the item's status. The list is held by reference rather than copied, so the caller must
 * notify the adapter after changing it. setOnItemClickListener must be called before any agree
 * panel can be tapped, because the click handler calls the listener directly.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.FriendRequestListBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

/**
 * 好友申请列表适配器
 */
public class ApplyForFriendAdapter extends RecyclerView.Adapter<ApplyForFriendAdapter.ViewHolder> {

    /**
     * Holds the row's views. The fields are package-private so that the matching _ViewBinding
     * class in this package can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_apply_for_friend_iv_head)
        ImageView item_apply_for_friend_iv_head;
        @BindView(R.id.item_apply_for_friend_tv_name)
        TextView item_apply_for_friend_tv_name;
        @BindView(R.id.item_apply_for_friend_tv_lv)
        TextView item_apply_for_friend_tv_lv;
        @BindView(R.id.item_apply_for_friend_iv_sex)
        ImageView item_apply_for_friend_iv_sex;
        @BindView(R.id.item_apply_for_friend_tv_address)
        TextView item_apply_for_friend_tv_address;
        @BindView(R.id.item_apply_for_friend_tv_age)
        TextView item_apply_for_friend_tv_age;
        @BindView(R.id.item_apply_for_friend_tv_introduce)
        TextView item_apply_for_friend_tv_introduce;
        @BindView(R.id.item_apply_for_friend_linearlayout_agree)
        LinearLayout item_apply_for_friend_linearlayout_agree;
        @BindView(R.id.item_apply_for_friend_tv_hour)
        TextView item_apply_for_friend_tv_hour;
        @BindView(R.id.item_apply_for_friend_linearlayout_already_add)
        LinearLayout item_apply_for_friend_linearlayout_already_add;
        @BindView(R.id.item_apply_for_friend_linearlayout_expired)
        LinearLayout item_apply_for_friend_linearlayout_expired;
        @BindView(R.id.item_apply_for_friend_linearlayout_disagree)
        LinearLayout item_apply_for_friend_linearlayout_disagree;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private final Context mContext;
    private final List<FriendRequestListBean.DataDTO> mList;
    /**
     * Receives agree taps; it stays null until setOnItemClickListener is called.
     */
    private onItemClickListener mOnItemClickListener;

    public ApplyForFriendAdapter(Context mContext, List<FriendRequestListBean.DataDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ApplyForFriendAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_apply_for_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyForFriendAdapter.ViewHolder holder, int position) {

        // Every field is read through holder.getAdapterPosition() rather than the position
        // argument. The avatar URL goes through showImg90 into the head image.
        CommunalMethodUtil.showImg90(mContext,mList.get(holder.getAdapterPosition()).getUserAvatarUrl(),holder.item_apply_for_friend_iv_head);
        holder.item_apply_for_friend_tv_name.setText(mList.get(holder.getAdapterPosition()).getUsername());
        holder.item_apply_for_friend_tv_lv.setText(String.valueOf(mList.get(holder.getAdapterPosition()).getUserLevel()));

        // Gender picks the icon. A null or empty value, or 未知, shows the unknown icon; 男 shows the
        // man icon; any other non-empty text shows the woman icon.
        if (TextUtils.isEmpty(mList.get(holder.getAdapterPosition()).getUserGender()) || mList.get(holder.getAdapterPosition()).getUserGender().equals("未知")) {
            CommunalMethodUtil.showSexForUnknown(mContext, holder.item_apply_for_friend_iv_sex);
        }else {
            if (mList.get(holder.getAdapterPosition()).getUserGender().equals("男")) {
                CommunalMethodUtil.showSexForMan(mContext, holder.item_apply_for_friend_iv_sex);
            } else {
                CommunalMethodUtil.showSexForWoman(mContext, holder.item_apply_for_friend_iv_sex);
            }
        }

        holder.item_apply_for_friend_tv_address.setText(mList.get(holder.getAdapterPosition()).getUserCity());
        // Age falls back to 0 both for an empty birthday and for any exception from showUserAge,
        // so a birthday that method cannot handle never stops the row from binding.
        try {
            if (TextUtils.isEmpty(mList.get(holder.getAdapterPosition()).getUserBirthday())) {
                holder.item_apply_for_friend_tv_age.setText("0");
            } else {
                holder.item_apply_for_friend_tv_age.setText(String.valueOf(CommunalMethodUtil.showUserAge(mList.get(holder.getAdapterPosition()).getUserBirthday())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.item_apply_for_friend_tv_age.setText("0");
        }
        holder.item_apply_for_friend_tv_introduce.setText(mList.get(holder.getAdapterPosition()).getUserSignature());

        // Status picks exactly one of four panels to show and hides the rest, which also resets a
        // recycled row. Status 0 shows expired, 1 shows agree, 2 shows disagree and 3 shows
        // already_add.
        int ifAdd = mList.get(holder.getAdapterPosition()).getStatus();
        switch (ifAdd) {
            case 0:
                holder.item_apply_for_friend_linearlayout_agree.setVisibility(View.GONE);
                holder.item_apply_for_friend_linearlayout_already_add.setVisibility(View.GONE);
                holder.item_apply_for_friend_linearlayout_expired.setVisibility(View.VISIBLE);
                holder.item_apply_for_friend_linearlayout_disagree.setVisibility(View.GONE);
                break;
            case 1:
                holder.item_apply_for_friend_linearlayout_agree.setVisibility(View.VISIBLE);
                // Only status 1 fills the hour text, using DueDateTime applied to the item's
                // expired_at.
                holder.item_apply_for_friend_tv_hour.setText(String.valueOf(CommunalMethodUtil.DueDateTime(mList.get(holder.getAdapterPosition()).getExpired_at())));

                holder.item_apply_for_friend_linearlayout_already_add.setVisibility(View.GONE);
                holder.item_apply_for_friend_linearlayout_expired.setVisibility(View.GONE);
                holder.item_apply_for_friend_linearlayout_disagree.setVisibility(View.GONE);
                break;
            case 2:
                holder.item_apply_for_friend_linearlayout_agree.setVisibility(View.GONE);

                holder.item_apply_for_friend_linearlayout_already_add.setVisibility(View.GONE);
                holder.item_apply_for_friend_linearlayout_expired.setVisibility(View.GONE);
                holder.item_apply_for_friend_linearlayout_disagree.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.item_apply_for_friend_linearlayout_agree.setVisibility(View.GONE);
                holder.item_apply_for_friend_linearlayout_already_add.setVisibility(View.VISIBLE);
                holder.item_apply_for_friend_linearlayout_expired.setVisibility(View.GONE);
                holder.item_apply_for_friend_linearlayout_disagree.setVisibility(View.GONE);
                break;
            // Any status outside 0 to 3 is handled the same way as 0, with only the expired panel
            // shown.
            default:
                holder.item_apply_for_friend_linearlayout_agree.setVisibility(View.GONE);
                holder.item_apply_for_friend_linearlayout_already_add.setVisibility(View.GONE);
                holder.item_apply_for_friend_linearlayout_expired.setVisibility(View.VISIBLE);
                holder.item_apply_for_friend_linearlayout_disagree.setVisibility(View.GONE);
                break;
        }

        // A new listener is set on every bind and replaces the one from the row's previous item.
        // The position is read at tap time, so the request id sent, as a string, belongs to
        // whichever item the row shows at that moment.
        holder.item_apply_for_friend_linearlayout_agree.setOnClickListener(view -> {
            mOnItemClickListener.onItemAgreeClick(String.valueOf(mList.get(holder.getAdapterPosition()).getRequest_id()));
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Callback for taps on the agree panel; it receives only the request id, as a string.
     */
    public interface onItemClickListener {
        void onItemAgreeClick(String request_id);
    }

    /**
     * Replaces any earlier listener; one listener serves every row.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
