/*
 * Lists activity participants who can be reported. Each row shows the avatar, name, a level worked
 * out from points, a gender icon, city, age and signature. Tapping the report text passes the row
 * position to the listener. Tapping the avatar passes the participant's user id, read from the
 * list at tap time. setOnItemClickListener must be called before either can be tapped.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.ManageActivityBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

/**
 * 举报用户列表适配器
 */

public class ReportUserAdapter extends RecyclerView.Adapter<ReportUserAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Participant entries held by reference; getItemCount and every click read this list's current
     * contents.
     */
    private final List<ManageActivityBean.DataDTO.ParticipantsDTO> mList;
    private onItemClickListener mOnItemClickListener;

    public ReportUserAdapter(Context mContext, List<ManageActivityBean.DataDTO.ParticipantsDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_report_user, parent, false);
        ReportUserAdapter.ViewHolder viewHolder = new ReportUserAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read once per bind; at bind time the adapter position matches position.
        ManageActivityBean.DataDTO.ParticipantsDTO p = mList.get(holder.getAdapterPosition());
        CommunalMethodUtil.showImg90(mContext, p.getUserAvatarUrl(), holder.item_report_user_iv_head);
        holder.item_report_user_tv_name.setText(p.getUsername());
        // The level comes from CommunalMethodUtil.showUserLvWithPointsRecharge and is turned into
        // text with String.valueOf.
        holder.item_report_user_tv_lv.setText(String.valueOf(CommunalMethodUtil.showUserLvWithPointsRecharge(p.getUserPoints())));
        // An empty gender or "未知" gets the unknown icon and "男" gets the man icon. Any other
        // non-empty value falls through to the woman icon.
        if (TextUtils.isEmpty(p.getUserGender()) || p.getUserGender().equals("未知")) {
            CommunalMethodUtil.showSexForUnknown(mContext, holder.item_report_user_iv_sex);
        } else if (p.getUserGender().equals("男")) {
            CommunalMethodUtil.showSexForMan(mContext, holder.item_report_user_iv_sex);
        } else {
            CommunalMethodUtil.showSexForWoman(mContext, holder.item_report_user_iv_sex);
        }
        holder.item_report_user_tv_address.setText(p.getUserCity());
        try {
            // An empty birthday shows "0" without calling showUserAge. Any exception thrown while
            // working out the age also falls back to "0", so one unreadable birthday does not stop
            // the row from binding.
            holder.item_report_user_tv_age.setText(TextUtils.isEmpty(p.getUserBirthday()) ? "0" : String.valueOf(CommunalMethodUtil.showUserAge(p.getUserBirthday())));
        } catch (Exception e) {
            holder.item_report_user_tv_age.setText("0");
        }
        holder.item_report_user_tv_introduce.setText(p.getUserSignature());
        // The entry is looked up again at tap time, so the id matches whichever participant is at
        // the row's current index.
        holder.item_report_user_iv_head.setOnClickListener(v -> mOnItemClickListener.onItemClickHome(mList.get(holder.getAdapterPosition()).getUserId()));
        // Only the report text starts a report; this adapter sets no listener on the row view
        // itself.
        holder.item_report_user_tv_report.setOnClickListener(v -> mOnItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    /**
     * Holds the eight views of R.layout.item_report_user, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_report_user_iv_head;
        private final TextView item_report_user_tv_name;
        private final TextView item_report_user_tv_lv;
        private final ImageView item_report_user_iv_sex;
        private final TextView item_report_user_tv_address;
        private final TextView item_report_user_tv_age;
        private final TextView item_report_user_tv_introduce;
        private final TextView item_report_user_tv_report;

        public ViewHolder(View itemView) {
            super(itemView);
            item_report_user_iv_head=(ImageView) itemView.findViewById(R.id.item_report_user_iv_head);
            item_report_user_tv_name=(TextView) itemView.findViewById(R.id.item_report_user_tv_name);
            item_report_user_tv_lv=(TextView) itemView.findViewById(R.id.item_report_user_tv_lv);
            item_report_user_iv_sex=(ImageView) itemView.findViewById(R.id.item_report_user_iv_sex);
            item_report_user_tv_address=(TextView) itemView.findViewById(R.id.item_report_user_tv_address);
            item_report_user_tv_age=(TextView) itemView.findViewById(R.id.item_report_user_tv_age);
            item_report_user_tv_introduce=(TextView) itemView.findViewById(R.id.item_report_user_tv_introduce);
            item_report_user_tv_report=(TextView) itemView.findViewById(R.id.item_report_user_tv_report);
        }
    }

    /**
     * Two callbacks: the report button gives the row's position, the avatar gives the
     * participant's user id for the home page.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
        void onItemClickHome(int position);
    }

    /**
     * Set this before the list is tapped, because both click lambdas call the listener without a
     * check.
     */
    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
