/*
 * Presenter for the account-safety screen; it adds nothing to the contract's abstract presenter.
 */
package cn.norsatro.subeplayreal.view.mine.accountsafe;

public class AccountSafePresenter extends AccountSafeContract.Presenter {
 
}
