/*
 * Declares an empty view interface and presenter base for the privacy screen; neither adds
 * methods.
 */
package cn.norsatro.subeplayreal.view.privacy;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;

public class PrivacyContract {
    /**
     * 接口
     */
    interface View extends BaseView {

    }

    abstract static class Presenter extends BasePresenter<View> {}
}
