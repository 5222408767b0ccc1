/*
 * Shows each picture address in the list as one banner page and reports a tap on a page as that
 * page's list index to the listener. RecyclerView asks getItemCount for the page count and
 * inflates item_banner once per holder. It rebinds holders as pages scroll, and each bind loads
 * the picture through CommunalMethodUtil.showImg10 and sets a fresh click handler.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;

/**
 * 轮播图适配器: one picture per page of a Banner.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final List<String> mList;
    private OnItemClickListener mOnItemClickListener;

    public BannerAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Set this before a page can be tapped, because the click handler calls the listener without
     * checking it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the item view to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommunalMethodUtil.showImg10(mContext, mList.get(position), holder.item_banner_iv_show);
        // The bound position is this list's index; a looping banner may wrap the adapter, so the
        // holder's own adapter position would not be.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as no pages.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_banner_iv_show;

        ViewHolder(View itemView) {
            super(itemView);
            item_banner_iv_show = itemView.findViewById(R.id.item_banner_iv_show);
        }
    }
}
