package cn.norsatro.subeplayreal.adapter;

import android.content.Context;

import cn.norsatro.subeplayreal.bean.ImageUploadStringModel;

/**
 * 相册图片适配器: the album pictures (uploaded addresses), then an "add" cell while the model allows more.
 */
public class ImageUploadStringAdapter extends ImageUploadAdapter {

    public ImageUploadStringAdapter(Context context, ImageUploadStringModel model, OnImageUploadListener listener) {
        super(context, model.getImageUris(), model::isShowAddButton, listener);
    }
}
