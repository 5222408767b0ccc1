/*
 * Concrete presenter for the privacy screen, adding nothing to its contract.
 */
package cn.norsatro.subeplayreal.view.privacy;

public class PrivacyPresenter extends PrivacyContract.Presenter {
}
