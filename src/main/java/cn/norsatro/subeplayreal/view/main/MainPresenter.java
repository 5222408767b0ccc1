/*
 * Concrete main-screen presenter that adds nothing to MainContract.Presenter.
 */
package cn.norsatro.subeplayreal.view.main;

public class MainPresenter extends MainContract.Presenter {


}
