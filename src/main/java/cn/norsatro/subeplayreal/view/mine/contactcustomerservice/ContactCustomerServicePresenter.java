package cn.norsatro.subeplayreal.view.mine.contactcustomerservice;

/**
 * @Description: 我的页面（联系客服）
 */
public class ContactCustomerServicePresenter extends ContactCustomerServiceContract.Presenter {


}
