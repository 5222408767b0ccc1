/*
 * Pairs the empty view interface with the empty abstract presenter that this screen's activity and
 * presenter use.
 */
package cn.norsatro.subeplayreal.view.mine.rankandintegral;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;

public class RankAndIntegralContract {

    interface View extends BaseView{

    }

    abstract static class Presenter extends BasePresenter<View> {

    }
}
