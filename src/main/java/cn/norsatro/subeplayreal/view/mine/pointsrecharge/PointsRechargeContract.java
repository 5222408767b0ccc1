/*
 * Pairs the screen's three requests with their view callbacks. Each presenter method has a
 * matching view method that receives either a response bean with a null error, or a null bean with
 * the error text.
 */
package cn.norsatro.subeplayreal.view.mine.pointsrecharge;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.AliPayBean;
import cn.norsatro.subeplayreal.bean.PayStyleBean;
import cn.norsatro.subeplayreal.bean.PointsChangeBean;

import okhttp3.RequestBody;

public class PointsRechargeContract {
    interface View extends BaseView {
        //显示支付方案
        void showPayStyleSuccess(PayStyleBean payStyleBean, String error);
        //获取到支付宝的orderInfo
        void alipaySuccess(AliPayBean aliPayBean, String error);
        //获取到积分变化记录
        void showPointsChangeRecordSuccess(PointsChangeBean pointsChangeBean,int code,String error);
    }
    abstract static class Presenter extends BasePresenter<View> {
        //显示支付方案
        public abstract void showPayStyle(RequestBody requestBody);
        //获取支付宝的orderInfo
        public abstract void alipay(RequestBody requestBody);
        //显示积分变化记录
        public abstract void showPointsChangeRecord(RequestBody requestBody,int code);

    }
}
