/*
 * Declares the view callbacks and presenter requests for the participant-management screen. Each
 * presenter request takes a ready JSON RequestBody and is answered through the matching view
 * callback.
 */
package cn.norsatro.subeplayreal.view.mine.applyforusermanage;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.AgreeOrDisagreeUserBean;
import cn.norsatro.subeplayreal.bean.AllUsersForActivityBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;

import okhttp3.RequestBody;

public class ApplyForUserManageContract {

     interface View extends BaseView {

         /**
          * Called with a null bean and an error_info text when the request fails.
          */
         void showAllUsersForActivitySuccess(AllUsersForActivityBean allUsersForActivityBean, String error_info);

         void reportUserSuccess(ReportContentBean reportContentBean, String error_info);

         /**
          * Receives the cloud id passed to agreeOrDisagreeUser, so the view can message that user
          * after a review.
          */
         void agreeOrDisagreeUserSuccess(AgreeOrDisagreeUserBean agreeOrDisagreeUserBean, String error_info, String rong_cloud_id);
     }
 
    abstract static class Presenter extends BasePresenter<View> {

        public abstract void showAllUsersForActivity(RequestBody requestBody);

        public abstract void reportUser(RequestBody requestBody);

        /**
         * The cloud id is not part of the body; it is carried through to the callback unchanged.
         */
        public abstract void agreeOrDisagreeUser(RequestBody requestBody, String rong_cloud_id);
    }
 
}
