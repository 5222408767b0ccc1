/*
 * Declares the contract between the "mine" screen and its presenter: the presenter starts
 * friend-list, image-upload, album-upload and profile-edit requests from prebuilt OkHttp bodies,
 * and the view gets one callback for each request's outcome.
 */
package cn.norsatro.subeplayreal.view.fragment.mine;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.EditUserInfoBean;
import cn.norsatro.subeplayreal.bean.FriendListBean;
import cn.norsatro.subeplayreal.bean.UploadImageBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MineContract {

    abstract static class Presenter extends BasePresenter<View> {

        public abstract void showFriendList(RequestBody map);

        public abstract void uploadImage(RequestBody userId, MultipartBody.Part file);

        public abstract void uploadImageForAlbum(RequestBody userId, MultipartBody.Part file);

        public abstract void editUserInfo(RequestBody map);
    }

    interface View extends BaseView {

        /**
         * Despite the "Success" names, these callbacks also report failures: MinePresenter passes
         * either a result with a null error, or a null result with the error's text.
         */
        void showFriendListSuccess(FriendListBean result, String error);

        void uploadImageSuccess(UploadImageBean result, String error);

        void uploadImageForAlbumSuccess(UploadImageBean result, String error);

        void editUserInfoSuccess(EditUserInfoBean result, String error);
    }
}
