/*
 * Declares the view and presenter types for the account-safety screen; both add nothing to their
 * base types.
 */
package cn.norsatro.subeplayreal.view.mine.accountsafe;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;

public class AccountSafeContract {

     interface View extends BaseView {

     }
 
    abstract static class Presenter extends BasePresenter<View> {
 
    }
 
}
