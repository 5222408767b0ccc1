/*
 * Declares the view and presenter sides of the publish-activity screen. The presenter takes an
 * image upload and a publish request and reports each back through the matching View method, with
 * a bean or an error message.
 */
package cn.norsatro.subeplayreal.view.play.publishactivity;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.PublishActivityBean;
import cn.norsatro.subeplayreal.bean.UploadImageBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishActivityContract {
    interface View extends BaseView {

        /**
         * 上传图片
         *
         * @param uploadImageBean
         * @param message
         */
        void uploadImageSuccess(UploadImageBean uploadImageBean, String message,int freeStyle);

        /**
         * 发布活动
         *
         * @param publishActivityBean
         * @param message
         */
        void publishActivitySuccess(PublishActivityBean publishActivityBean, String message);
    }

    abstract static class Presenter extends BasePresenter<PublishActivityContract.View> {
        /**
         * freeStyle is not sent to the server; the presenter returns it unchanged in
         * uploadImageSuccess.
         */
        public abstract void uploadImage(RequestBody parse, MultipartBody.Part file,int freeStyle);

        public abstract void publishActivity(RequestBody publish_param);
    }
}
