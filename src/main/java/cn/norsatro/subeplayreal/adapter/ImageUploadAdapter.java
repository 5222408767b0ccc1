/*
 * Lists the picked pictures, followed by one add cell when the supplier says more are allowed. A
 * tap becomes onImageClick with the picture's current index, or onAddImageClick for the add cell.
 * The list and the supplier are both read again on every count and bind, so callers change the
 * model first and then report the change. A removal observer reports the add cell when it
 * reappears.
 */
package cn.norsatro.subeplayreal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.ImageUploadModel;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 上传图片适配器: the picked pictures (local Uris), then an "add" cell while the model allows more.
 */
public class ImageUploadAdapter extends RecyclerView.Adapter<ImageUploadAdapter.ViewHolder> {

    public interface OnImageUploadListener {
        void onAddImageClick();

        void onImageClick(int position);
    }

    private final Context mContext;
    /**
     * Kept as given and read on every call, so changes to this list show after a notify call.
     */
    private final List<?> images;
    private final BooleanSupplier showAddButton;
    private final OnImageUploadListener listener;

    public ImageUploadAdapter(Context context, ImageUploadModel model, OnImageUploadListener listener) {
        // A method reference, so isShowAddButton is asked each time the count is needed rather
        // than once here.
        this(context, model.getImageUris(), model::isShowAddButton, listener);
    }

    /** The pictures of a model's list (Uris or addresses) and whether the model allows more. */
    ImageUploadAdapter(Context context, List<?> images, BooleanSupplier showAddButton, OnImageUploadListener listener) {
        this.mContext = context;
        this.images = images;
        this.showAddButton = showAddButton;
        this.listener = listener;
        // Removing the sixth picture brings the add cell back: the callers only report the
        // removal, so the add cell's insertion is reported here to keep the count consistent.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Example: six pictures and no add cell give a count of 6. After one picture is
                // removed and reported, the count is 5. If the model now allows more, the add cell
                // at index 5 is reported, which brings the count back to 6.
                if (showAddButton.getAsBoolean() && images.size() == 5) {
                    notifyItemInserted(5);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < images.size()) {
            CommunalMethodUtil.showImg10(mContext, String.valueOf(images.get(position)), holder.item_image_upload_iv_show);
            // getAdapterPosition gives the index at tap time, which stays right after earlier
            // pictures are removed without this holder being rebound.
            holder.itemView.setOnClickListener(v -> listener.onImageClick(holder.getAdapterPosition()));
        } else {
            Glide.with(mContext).load(R.drawable.image_upload_add).into(holder.item_image_upload_iv_show);
            holder.itemView.setOnClickListener(v -> listener.onAddImageClick());
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 pictures with the add cell allowed give 4 items, with the add cell at
        // index 3.
        return images.size() + (showAddButton.getAsBoolean() ? 1 : 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_image_upload_iv_show;

        ViewHolder(View itemView) {
            super(itemView);
            item_image_upload_iv_show = itemView.findViewById(R.id.item_image_upload_iv_show);
        }
    }
}
