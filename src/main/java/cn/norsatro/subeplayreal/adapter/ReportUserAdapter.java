package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.ManageActivityBean;

import java.util.List;

/**
 * 举报用户列表适配器
 */

public class ReportUserAdapter extends RecyclerView.Adapter<ReportUserAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Activity participants, kept by reference. The item count follows this list's size.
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
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_report_user_iv_head;
        private final TextView item_report_user_tv_name;
        private final TextView item_report_user_tv_lv;
        private final ImageView item_report_user_iv_sex;
        private final TextView item_report_user_tv_address;
        private final TextView item_report_user_tv_age;
        private final TextView item_report_user_tv_introduce;
        private final TextView item_report_user_tv_report;

        /**
         * Every child view is looked up once per holder from item_report_user. An id missing from
         * the layout leaves its field null.
         */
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
     * Two callbacks, one for the row and one for the participant's home, both identified by
     * position.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
        void onItemClickHome(int position);
    }

    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
