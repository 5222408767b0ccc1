/*
 * Links the edit screen and its presenter: editActivity takes the activity id and a request body,
 * and editActivitySuccess receives the reply bean together with an error string.
 */
package cn.norsatro.subeplayreal.view.play.edit;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.EditActivityBean;

import okhttp3.RequestBody;

public class EditActivityContract {
    interface  View extends BaseView {
        void editActivitySuccess(EditActivityBean editActivityBean, String error);
    }
    static abstract class Presenter extends BasePresenter<View>{
        public abstract void editActivity(String activityId, RequestBody requestBody);
    }
}
