/*
 * Pairs the main screen's view, which also handles bottom-navigation item selection, with an
 * abstract presenter typed to that view.
 */
package cn.norsatro.subeplayreal.view.main;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainContract {

    interface View extends BaseView, BottomNavigationView.OnNavigationItemSelectedListener {

    }

    abstract static class Presenter extends BasePresenter<View> {

    }
}
