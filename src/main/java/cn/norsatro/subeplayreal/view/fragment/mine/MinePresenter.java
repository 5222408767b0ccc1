/*
 * Runs the "mine" screen's network calls. Each method passes an API service call to addDisposable
 * along with an observer. The observer sends onNext's result to the matching view callback with a
 * null error. On failure it sends a null result and the throwable's toString text. onComplete does
 * nothing, so the view only hears from onNext or onError.
 */
package cn.norsatro.subeplayreal.view.fragment.mine;

import cn.norsatro.subeplayreal.bean.EditUserInfoBean;
import cn.norsatro.subeplayreal.bean.FriendListBean;
import cn.norsatro.subeplayreal.bean.UploadImageBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MinePresenter extends MineContract.Presenter {

    @Override
    public void showFriendList(RequestBody map) {
        addDisposable(getApiService().toShowFriendList(map), new DisposableObserver<FriendListBean>() {
            @Override
            public void onNext(FriendListBean result) {
                // A successful emission comes with a null error, so the view can check the error
                // string to choose the branch.
                getView().showFriendListSuccess(result, null);
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the throwable's toString text reaches the view, for example its class name
                // plus message, not the throwable itself.
                getView().showFriendListSuccess(null, throwable.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void uploadImage(RequestBody userId, MultipartBody.Part file) {
        addDisposable(getApiService().toUploadImage(userId, file), new DisposableObserver<UploadImageBean>() {
            @Override
            public void onNext(UploadImageBean result) {
                getView().uploadImageSuccess(result, null);
            }

            @Override
            public void onError(Throwable throwable) {
                getView().uploadImageSuccess(null, throwable.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void uploadImageForAlbum(RequestBody userId, MultipartBody.Part file) {
        // Uses the same toUploadImage endpoint as uploadImage; only the view callback differs,
        // which lets the view tell album uploads from other uploads.
        addDisposable(getApiService().toUploadImage(userId, file), new DisposableObserver<UploadImageBean>() {
            @Override
            public void onNext(final UploadImageBean result) {
                getView().uploadImageForAlbumSuccess(result, null);
            }

            @Override
            public void onError(Throwable throwable) {
                getView().uploadImageForAlbumSuccess(null, throwable.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void editUserInfo(RequestBody map) {
        addDisposable(getApiService().toEditUserInfo(map), new DisposableObserver<EditUserInfoBean>() {
            @Override
            public void onNext(EditUserInfoBean result) {
                getView().editUserInfoSuccess(result, null);
            }

            @Override
            public void onError(Throwable throwable) {
                getView().editUserInfoSuccess(null, throwable.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
