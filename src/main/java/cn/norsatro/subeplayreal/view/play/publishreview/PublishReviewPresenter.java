/*
 * Sends each request through the API service and registers its observer with addDisposable, then
 * routes the outcome to the matching View callback. A received bean goes out with a null error,
 * and a failure goes out as a null bean with the exception's text. uploadImage and uploadNote call
 * the same upload endpoint and differ only in the callback they use, so the view tells image
 * results from note results by which callback fires.
 */
package cn.norsatro.subeplayreal.view.play.publishreview;

import cn.norsatro.subeplayreal.bean.PublishReviewBean;
import cn.norsatro.subeplayreal.bean.UploadImageBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishReviewPresenter extends PublishReviewContract.Presenter {
    @Override
    public void uploadImage(RequestBody user_id, MultipartBody.Part parts) {
        addDisposable(getApiService().toUploadImage(user_id,parts), new DisposableObserver<UploadImageBean>() {
            @Override
            public void onNext(UploadImageBean uploadImageBean) {
                getView().uploadImageSuccess(uploadImageBean,null);
            }

            @Override
            public void onError(Throwable e) {
                // Passes the exception's toString, class name included, as the error text; no bean
                // is sent.
                getView().uploadImageSuccess(null,e.toString());
            }

            // Left empty because the result already went to the view in onNext.
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void uploadNote(RequestBody user_id, MultipartBody.Part parts) {
        // Same endpoint as uploadImage; only the callback below differs.
        addDisposable(getApiService().toUploadImage(user_id,parts), new DisposableObserver<UploadImageBean>() {
            @Override
            public void onNext(UploadImageBean uploadImageBean) {
                getView().uploadNoteSuccess(uploadImageBean,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().uploadNoteSuccess(null,e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void publishReview(RequestBody params) {
        addDisposable(getApiService().toPublishReview(params), new DisposableObserver<PublishReviewBean>() {
            @Override
            public void onNext(PublishReviewBean publishReviewBean) {
                getView().publishReviewSuccess(publishReviewBean,null);
            }

            @Override
            public void onError(Throwable e) {
                // A failed publish reaches the view as a null bean, so the view must check for
                // null before reading it.
                getView().publishReviewSuccess(null,e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
