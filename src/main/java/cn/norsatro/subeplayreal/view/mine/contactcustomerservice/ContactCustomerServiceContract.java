/*
 * Declares a view and presenter pair for the contact-customer-service screen with no methods of
 * its own.
 */
package cn.norsatro.subeplayreal.view.mine.contactcustomerservice;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;

public class ContactCustomerServiceContract {

    interface View extends BaseView {

    }

    abstract static class Presenter extends BasePresenter<View> {


    }

}
