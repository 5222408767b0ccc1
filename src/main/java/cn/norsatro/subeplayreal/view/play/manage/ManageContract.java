/*
 * Declares the two calls the participant screen makes on its presenter and the two replies the
 * presenter sends back; ManagePresenter sends a null bean plus error text on failure.
 */
package cn.norsatro.subeplayreal.view.play.manage;

import cn.norsatro.subeplayreal.adapter.DeletePeopleBean;
import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.ManageActivityBean;

import okhttp3.RequestBody;

public class ManageContract {

    interface View extends BaseView{

        void manageActivitySuccess(ManageActivityBean manageActivityBean,String errorInfo);

        /**
         * token is echoed back from deletePeople unchanged.
         */
        void deletePeopleSuccess(DeletePeopleBean deletePeopleBean,int token,String errorInfo);

    }

    abstract static class Presenter extends BasePresenter<View>{

        public abstract void manageActivity(String activityId);

        /**
         * Takes a ready JSON body; token is not sent to the service but returned to
         * deletePeopleSuccess.
         */
        public abstract void deletePeople(RequestBody body,int token);

    }
}
