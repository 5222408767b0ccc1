/*
 * Declares the two requests the user-home presenter sends and the two view callbacks that receive
 * their results, each callback taking either a parsed bean or an error text.
 */
package cn.norsatro.subeplayreal.view.mine.userhome;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.MinePublishContentBean;

import okhttp3.RequestBody;

public class UserHomeContract {

    interface View extends BaseView {
        /**
         * A null bean means the request failed and error holds its description; otherwise error is
         * null.
         */
        void minePublishContentSuccess(MinePublishContentBean activitiesBean,String error);
        void showActivityDetailSuccess(ActivityDetailBean bean,String error);
    }

    abstract static class Presenter extends BasePresenter<View> {
        public abstract void minePublishContent(RequestBody body);
        public abstract void showActivityDetail(RequestBody body);
    }
}
