/*
 * Pairs the publish-review screen with its presenter: the presenter takes two multipart uploads
 * and one publish request, and each request is answered through one View callback.
 */
package cn.norsatro.subeplayreal.view.play.publishreview;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.PublishReviewBean;
import cn.norsatro.subeplayreal.bean.UploadImageBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishReviewContract {
    /**
     * Each callback receives either a bean with a null error, or a null bean with error text,
     * despite "Success" in its name.
     */
    interface View extends BaseView{
        void uploadImageSuccess(UploadImageBean uploadImageBean,String error);
        void uploadNoteSuccess(UploadImageBean uploadImageBean,String error);
        void publishReviewSuccess(PublishReviewBean publishReviewBean,String error);
    }
    abstract static class Presenter extends BasePresenter<View>{
        public abstract void uploadImage(RequestBody user_id , MultipartBody.Part parts);
        public abstract void uploadNote(RequestBody user_id , MultipartBody.Part parts);
        public abstract void publishReview(RequestBody params);
    }
}
