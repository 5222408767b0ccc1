/*
 * Shows a list of strings as tag rows in a RecyclerView, each inflated from item_tag with a delete
 * icon. Taps on that icon go to the single registered listener as the row's adapter position. The
 * adapter holds the caller's list itself, so changes to that list appear once the adapter is
 * notified.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;

import java.util.List;

/**
 * @Main Function: 标签的Adapter。
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
    private final List<String> mList;
    private final Context mContext;

    public TagAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the layout's size parameters apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item_tag_tv_content.setText(mList.get(holder.getAdapterPosition()));
        // The position is read when the icon is tapped, not when the row is bound, so a tap still
        // reports the row's current index after earlier rows change; the listener must be set
        // before then.
        holder.item_tag_iv_delete.setOnClickListener(view -> onItemClickListener.onItemClick(holder.getAdapterPosition()));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public interface onItemClickListener {
        void onItemClick(int position);
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(TagAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_tag_tv_content;
        private final ImageView item_tag_iv_delete;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_tag_tv_content = itemView.findViewById(R.id.item_tag_tv_content);
            item_tag_iv_delete = itemView.findViewById(R.id.item_tag_iv_delete);
        }
    }
}
