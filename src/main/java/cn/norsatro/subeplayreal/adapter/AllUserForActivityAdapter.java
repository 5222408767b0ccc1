/*
 * Binds a list of an activity's participants into RecyclerView rows showing avatar, name, level,
 * gender icon, city, age, signature and review status. The caller passes the list once and
 * registers a click listener and a long-click listener. The rows call those listeners back with
 * the adapter position, and the caller decides what each position means. CommunalMethodUtil loads
 * the image and formats the level, age and time, while SPUtils supplies the current user's stored
 * id so that a long press on the user's own row is ignored.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.AllUsersForActivityBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;

import java.util.List;

public class AllUserForActivityAdapter extends RecyclerView.Adapter<AllUserForActivityAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up once the
     * adapter is notified.
     */
    private final List<AllUsersForActivityBean.DataDTO.ParticipantsDTO> mList;
    /**
     * Both listeners must be set before a row is tapped or long-pressed, because the row handlers
     * call them without a null check.
     */
    private onItemClickListener onItemClickListener;
    /**
     * Public, and also set through setOnItemLongClickListener; either way the handlers read this
     * same field.
     */
    public onItemLongClickListener onItemLongClickListener;
    public AllUserForActivityAdapter(Context c,List<AllUsersForActivityBean.DataDTO.ParticipantsDTO> list) {
        mContext = c;
        mList = list;
    }
    @NonNull
    @Override
    public AllUserForActivityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes its layout params from parent while RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_user_for_activity, parent, false);
        return new AllUserForActivityAdapter.ViewHolder(view);
    }

    /**
     * Reads the row through holder.getAdapterPosition() instead of the position argument. The
     * review frame's visibility and the state text are set on every branch, so a recycled holder
     * keeps no status from its previous row.
     */
    @Override
    public void onBindViewHolder(@NonNull AllUserForActivityAdapter.ViewHolder holder, int position) {
        /**
         * 头像
         */
        CommunalMethodUtil.showImg90(mContext,mList.get(holder.getAdapterPosition()).getUserAvatar(),holder.item_all_user_for_activity_iv_head);
        /**
         * 名字
         */
          holder.item_all_user_for_activity_tv_name.setText(mList.get(holder.getAdapterPosition()).getUsername());
        /**
         * 等级
         */
        holder.item_all_user_for_activity_tv_lv.setText(String.valueOf(CommunalMethodUtil.showUserLvWithPointsRecharge(mList.get(holder.getAdapterPosition()).getUserPoints())));
        /**
         * 性别
         */
        if (TextUtils.isEmpty(mList.get(holder.getAdapterPosition()).getUserGender())||mList.get(holder.getAdapterPosition()).getUserGender().equals("未知")){
            // A null or empty gender, or "未知", gets the unknown icon.
            CommunalMethodUtil.showSexForUnknown(mContext,holder.item_all_user_for_activity_iv_sex);
        }else if (mList.get(holder.getAdapterPosition()).getUserGender().equals("男")){
            CommunalMethodUtil.showSexForMan(mContext,holder.item_all_user_for_activity_iv_sex);
        }else {
            // Any value other than "男" or "未知", for example "女", falls through to the woman icon.
            CommunalMethodUtil.showSexForWoman(mContext,holder.item_all_user_for_activity_iv_sex);
        }
        /**
         * 地址
         */
        holder.item_all_user_for_activity_tv_address.setText(mList.get(holder.getAdapterPosition()).getUserCity());
        /**
         * 年龄
         */
        try {
            // A missing birthday shows age "0"; otherwise showUserAge derives the age, and any
            // exception it throws also ends in "0".
            if(TextUtils.isEmpty(mList.get(holder.getAdapterPosition()).getUserBirthday())){
                holder.item_all_user_for_activity_tv_age.setText("0");
            }else {
                holder.item_all_user_for_activity_tv_age.setText(String.valueOf(CommunalMethodUtil.showUserAge(mList.get(holder.getAdapterPosition()).getUserBirthday())));
            }
        }catch (Exception e){
            holder.item_all_user_for_activity_tv_age.setText("0");
        }
        /**
         * 自我介绍
         */
        holder.item_all_user_for_activity_tv_introduce.setText(mList.get(holder.getAdapterPosition()).getUserSignature());
        /**
         * 审核状态
         */
        if (mList.get(holder.getAdapterPosition()).getReviewStatus().equals("审核中")){/**正在审核*/
            // Only rows still under review show the frame, filled with the activity title and the
            // formatted join time.
            holder.item_all_user_for_activity_framelayout_under_review.setVisibility(View.VISIBLE);
            holder.item_all_user_for_activity_tv_activity_name.setText(mList.get(holder.getAdapterPosition()).getActivityTitle());
            holder.item_all_user_for_activity_tv_activity_time.setText(CommunalMethodUtil.timeReplace(mList.get(holder.getAdapterPosition()).getJoinTime()));
            holder.item_all_user_for_activity_tv_state.setText("待审核");
            holder.item_all_user_for_activity_tv_state.setTextColor(ContextCompat.getColor(mContext,R.color.gray_64));
        }else if (mList.get(holder.getAdapterPosition()).getReviewStatus().equals("通过")){/**完成审核*/
            // Approved rows hide the frame and show "已通过" in the platform's dark green.
            holder.item_all_user_for_activity_framelayout_under_review.setVisibility(View.GONE);
            holder.item_all_user_for_activity_tv_state.setText("已通过");
            holder.item_all_user_for_activity_tv_state.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_green_dark));
        }else {/**审核未通过*/
            // Any status other than "审核中" or "通过" is shown as rejected, in red.
            holder.item_all_user_for_activity_framelayout_under_review.setVisibility(View.GONE);
            holder.item_all_user_for_activity_tv_state.setText("已拒绝");
            holder.item_all_user_for_activity_tv_state.setTextColor(ContextCompat.getColor(mContext,R.color.red_4d));
        }

        // Taps on the avatar go to onItemClick, while taps elsewhere on the row go to
        // onItemClickToast.
        holder.item_all_user_for_activity_iv_head.setOnClickListener(v -> {
            onItemClickListener.onItemClick(holder.getAdapterPosition());
        });

        /**
         * 长按触发事件
         */
        holder.itemView.setOnLongClickListener(v -> {
            // Both ids are turned into strings before they are compared; when no id is stored,
            // SPUtils returns the default "", and that is what gets compared.
            String userId = String.valueOf(mList.get(holder.getAdapterPosition()).getUserId());
            if (userId.equals(String.valueOf(SPUtils.get(mContext, Config.userId,"")))) {
                // Returning false leaves the long press unconsumed on the user's own row, so the
                // long-click listener is not called.
                return false;
            } else {
                onItemLongClickListener.onItemLongClick(holder.getAdapterPosition());
                return true;
            }
        });

        /**
         * 点击触发事件
         */
        holder.itemView.setOnClickListener(v -> {
            onItemClickListener.onItemClickToast(holder.getAdapterPosition());
        });
    }


    @Override
    public int getItemCount() {
        // A list size is never negative, so this yields mList.size(); an empty list gives zero
        // rows.
        return mList.size()>=0?mList.size():0;
    }
    /**
     * Looks up each child view once per inflated row, so every later bind reuses the same
     * references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private  final ImageView item_all_user_for_activity_iv_head;
        private  final TextView item_all_user_for_activity_tv_name;
        private  final TextView item_all_user_for_activity_tv_lv;
        private  final ImageView item_all_user_for_activity_iv_sex;
        private  final TextView item_all_user_for_activity_tv_address;
        private  final TextView item_all_user_for_activity_tv_age;
        private  final TextView item_all_user_for_activity_tv_introduce;
        private  final TextView item_all_user_for_activity_tv_activity_name;
        private  final FrameLayout item_all_user_for_activity_framelayout_under_review;
        private  final TextView item_all_user_for_activity_tv_activity_time;
        private  final TextView item_all_user_for_activity_tv_state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_all_user_for_activity_iv_head = itemView.findViewById(R.id.item_all_user_for_activity_iv_head);
            item_all_user_for_activity_tv_name = itemView.findViewById(R.id.item_all_user_for_activity_tv_name);
            item_all_user_for_activity_tv_lv = itemView.findViewById(R.id.item_all_user_for_activity_tv_lv);
            item_all_user_for_activity_iv_sex = itemView.findViewById(R.id.item_all_user_for_activity_iv_sex);
            item_all_user_for_activity_tv_address = itemView.findViewById(R.id.item_all_user_for_activity_tv_address);
            item_all_user_for_activity_tv_age = itemView.findViewById(R.id.item_all_user_for_activity_tv_age);
            item_all_user_for_activity_tv_introduce = itemView.findViewById(R.id.item_all_user_for_activity_tv_introduce);
            item_all_user_for_activity_tv_activity_name = itemView.findViewById(R.id.item_all_user_for_activity_tv_activity_name);
            item_all_user_for_activity_framelayout_under_review = itemView.findViewById(R.id.item_all_user_for_activity_framelayout_under_review);
            item_all_user_for_activity_tv_activity_time = itemView.findViewById(R.id.item_all_user_for_activity_tv_activity_time);
            item_all_user_for_activity_tv_state = itemView.findViewById(R.id.item_all_user_for_activity_tv_state);
        }
    }

    public void setOnItemClickListener(AllUserForActivityAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(onItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 短按触发事件
     */
    public interface onItemClickListener {
        /**
         * position comes from getAdapterPosition at tap time and can be RecyclerView.NO_POSITION
         * (-1) if the row is being removed.
         */
        void onItemClick(int position);
        void onItemClickToast(int position);
    }


    /**
     * 长按触发事件
     */
    public interface onItemLongClickListener {
        /**
         * Never called for the row whose user id matches the stored id of the current user.
         */
        void onItemLongClick(int position);
    }

}
