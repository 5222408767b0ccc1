/*
 * Lists AMap PoiItem search results by title and snippet and marks one of them as chosen. The
 * index field holds the tapped row. A click stores that row's adapter position in index, rebinds
 * every row with notifyDataSetChanged, and then reports the position to the listener. Because
 * index starts at -1, no row shows the choose icon before the first tap.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class MapSearchAdapter extends RecyclerView.Adapter<MapSearchAdapter.ViewHolder> {

    private final Context mContext;
    private final List<PoiItem> mList;
    private onItemClickListener onItemClickListener;
    /**
     * Holds 0 until the first click. So before any tap, row 0 matches the check at the end of
     * binding and is set visible. Every click sets it to -1, after which no row matches.
     */
    private int mChoosePosition;

    public MapSearchAdapter(Context context, List<PoiItem> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Shared by all rows. It must be an adapter field, not per holder, so that only one row can
     * match at a time.
     */
    private int index = -1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_map_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.item_map_search_tv_name.setText(mList.get(holder.getAdapterPosition()).getTitle());
        holder.item_map_search_tv_address.setText(mList.get(holder.getAdapterPosition()).getSnippet());

        holder.itemView.setOnClickListener(view -> {
            index = holder.getAdapterPosition();
            mChoosePosition = -1;
            // Rebinding every row is what hides the icon on the previously chosen row; binding
            // only the tapped row would leave two icons visible.
            notifyDataSetChanged();
            // Runs after the refresh is requested. The listener must already be set, because it is
            // called without a check.
            onItemClickListener.onItemClick(index);
        });

        // Example: after tapping row 2, index is 2, so row 2 shows the icon and every other row
        // hides it, including recycled holders that showed it before.
        if (index == holder.getAdapterPosition()) {
            holder.item_map_search_iv_choose.setVisibility(View.VISIBLE);
        } else {
            holder.item_map_search_iv_choose.setVisibility(View.GONE);
        }

        // This only ever sets VISIBLE and never hides the row, so a row that matches keeps
        // whatever visibility it had otherwise.
        if (mChoosePosition == holder.getAdapterPosition()) {
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView item_map_search_tv_name;
        private final TextView item_map_search_tv_address;
        private final ImageView item_map_search_iv_choose;

        public ViewHolder(View itemView) {
            super(itemView);

            item_map_search_tv_name = itemView.findViewById(R.id.item_map_search_tv_name);
            item_map_search_tv_address = itemView.findViewById(R.id.item_map_search_tv_address);
            item_map_search_iv_choose = itemView.findViewById(R.id.item_map_search_iv_choose);
        }
    }

    public void setOnItemClickListener(MapSearchAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
