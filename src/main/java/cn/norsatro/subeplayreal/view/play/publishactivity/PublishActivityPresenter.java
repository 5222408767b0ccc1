/*
 * Implements the publish-activity presenter: each method sends one API request and forwards its
 * outcome to the view. On success it passes the bean with a null message, and on failure a null
 * bean with the exception text.
 */
package cn.norsatro.subeplayreal.view.play.publishactivity;

import cn.norsatro.subeplayreal.bean.PublishActivityBean;
import cn.norsatro.subeplayreal.bean.UploadImageBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishActivityPresenter extends PublishActivityContract.Presenter {
    @Override
    public void uploadImage(RequestBody pic_user_id, MultipartBody.Part pic_image,int freeStyle) {
        // freeStyle does not go to the server. It comes back unchanged on both paths so the view
        // can match the result to the call that started it; two uploads started with 0 and 1 are
        // told apart by that value.
        addDisposable(getApiService().toUploadImage(pic_user_id, pic_image), new DisposableObserver<UploadImageBean>() {
            @Override
            public void onNext(UploadImageBean uploadImageBean) {
                getView().uploadImageSuccess(uploadImageBean, null,freeStyle);
            }

            @Override
            public void onError(Throwable e) {
                getView().uploadImageSuccess(null, e.toString(),freeStyle);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void publishActivity(RequestBody publish_param) {
        addDisposable(getApiService().toPublishActivity(publish_param), new DisposableObserver<PublishActivityBean>() {
            @Override
            public void onNext(PublishActivityBean publishActivityBean) {
                getView().publishActivitySuccess(publishActivityBean, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().publishActivitySuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
