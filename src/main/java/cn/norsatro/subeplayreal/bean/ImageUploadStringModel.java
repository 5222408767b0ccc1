/*
 * Same as ImageUploadModel but for String entries. It wraps the list passed to the constructor
 * instead of creating its own, so the caller and the model share one list.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

public class ImageUploadStringModel {
    private final List<String> imageUris ;
    private boolean showAddButton;

    public ImageUploadStringModel(List<String> mList) {
        this.imageUris=mList;
        // The flag starts from the given list's size, so a list that already holds six or more
        // starts with it false; a null list fails here.
        showAddButton = mList.size()<6;
    }


    public void addImage(String uri) {
        imageUris.add(uri);
        showAddButton = imageUris.size()<6;
    }

    public void addImage(int position,String uri) {
        imageUris.add(position,uri);
        showAddButton = imageUris.size()<6;
    }

    public void removeImage(int position) {
        imageUris.remove(position);
        showAddButton = imageUris.size()<6;
    }

    public List<String> getImageUris() {
        return imageUris;
    }

    public boolean isShowAddButton() {
        return showAddButton;
    }
}
