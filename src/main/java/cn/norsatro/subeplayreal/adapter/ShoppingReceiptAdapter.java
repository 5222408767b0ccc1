/*
 * Shows shopping receipt images from a list of address strings. Each one is loaded into a
 * SquareImageView through CommunalMethodUtil.showImg90, and tapping a row passes its position to
 * the listener set with setmOnItemClickListener.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SquareImageView;

import java.util.List;

/**
 * 购物小票图片适配器
 */

public class ShoppingReceiptAdapter extends RecyclerView.Adapter<ShoppingReceiptAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Image address strings held by reference; the row count follows this list's size.
     */
    private final List<String> mList;
    /**
     * Null until setmOnItemClickListener is called; the row click calls it without a check.
     */
    private onItemClickListener mOnItemClickListener;

    public ShoppingReceiptAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_receipt, parent, false);
        ShoppingReceiptAdapter.ViewHolder viewHolder = new ShoppingReceiptAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommunalMethodUtil.showImg90(mContext,mList.get(holder.getAdapterPosition()),holder.item_shopping_receipt_iv_show);
        // The whole row is clickable. The index is read at tap time, so it stays current after
        // rows shift.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SquareImageView item_shopping_receipt_iv_show;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast throws ClassCastException if the view at this id in
            // R.layout.item_shopping_receipt is not a SquareImageView.
            item_shopping_receipt_iv_show=(SquareImageView) itemView.findViewById(R.id.item_shopping_receipt_iv_show);
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void setmOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
