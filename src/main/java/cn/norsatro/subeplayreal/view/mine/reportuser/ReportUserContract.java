/*
 * Declares the participant-report screen's two requests and their callbacks: the presenter fetches
 * an activity by id and submits a report body. The view receives each result bean, or on failure
 * null together with error text.
 */
package cn.norsatro.subeplayreal.view.mine.reportuser;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.ManageActivityBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;

import okhttp3.RequestBody;

public class ReportUserContract {

    abstract static class Presenter extends BasePresenter<View> {

        public abstract void reportUser(RequestBody body);
        public abstract void manageActivity(String activityId);

    }

    interface View extends BaseView {

        void reportUserSuccess(ReportContentBean reportContentBean,String errorInfo);
        void manageActivitySuccess(ManageActivityBean manageActivityBean,String errorInfo);

    }

}
