/*
 * Concrete settings presenter that adds nothing to the contract's base presenter.
 */
package cn.norsatro.subeplayreal.view.mine.setting;

public class SettingPresenter extends SettingContract.Presenter {

}
