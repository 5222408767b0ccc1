/*
 * Pairs an empty view interface with an empty abstract presenter built on the base types.
 */
package cn.norsatro.subeplayreal.view.mine.setting;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;

public class SettingContract {

    interface View extends BaseView {
    }

    abstract static class Presenter extends BasePresenter<View> {

    }
}
