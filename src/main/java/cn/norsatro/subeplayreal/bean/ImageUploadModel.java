/*
 * Keeps an ordered list of image Uris and a flag that says whether an add button should show. The
 * flag is recomputed after every add or remove and is true while the list holds fewer than six
 * entries.
 */
package cn.norsatro.subeplayreal.bean;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadModel {
    private final List<Uri> imageUris = new ArrayList<>();
    private boolean showAddButton = true;

    public void addImage(Uri uri) {
        imageUris.add(uri);
        // Example: with five images, one more makes six and the flag turns false; removing any one
        // brings it back to true.
        showAddButton = imageUris.size()<6;
    }

    public void addImage(int position,Uri uri) {
        imageUris.add(position,uri);
        showAddButton = imageUris.size()<6;
    }

    public void removeImage(int position) {
        imageUris.remove(position);
        showAddButton = imageUris.size()<6;
    }

    /**
     * Returns the live list; changes made through it do not refresh showAddButton.
     */
    public List<Uri> getImageUris() {
        return imageUris;
    }

    public boolean isShowAddButton() {
        return showAddButton;
    }
}
