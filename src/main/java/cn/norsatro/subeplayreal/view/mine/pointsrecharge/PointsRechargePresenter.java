/*
 * Runs each screen request as a subscription registered through addDisposable and forwards its
 * outcome to the view. onNext passes the response bean with a null error, and onError passes a
 * null bean with the exception's toString text, so the view tells the two apart by checking the
 * bean for null. onComplete does nothing. For the record request, the caller's code is captured
 * and returned unchanged so the view knows whether to replace or append the list.
 */
package cn.norsatro.subeplayreal.view.mine.pointsrecharge;

import cn.norsatro.subeplayreal.bean.AliPayBean;
import cn.norsatro.subeplayreal.bean.PayStyleBean;
import cn.norsatro.subeplayreal.bean.PointsChangeBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class PointsRechargePresenter extends PointsRechargeContract.Presenter{
    @Override
    public void showPayStyle(RequestBody requestBody) {
        addDisposable(getApiService().toShowPayStyle(requestBody), new DisposableObserver<PayStyleBean>() {
            @Override
            public void onNext(PayStyleBean payStyleBean) {
                getView().showPayStyleSuccess(payStyleBean,null);
            }

            @Override
            public void onError(Throwable e) {
                // The view receives the exception's toString text as its error message.
                getView().showPayStyleSuccess(null,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void alipay(RequestBody requestBody) {
        addDisposable(getApiService().toAliPay(requestBody), new DisposableObserver<AliPayBean>() {
            @Override
            public void onNext(AliPayBean aliPayBean) {
                getView().alipaySuccess(aliPayBean,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().alipaySuccess(null,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showPointsChangeRecord(RequestBody requestBody,int code) {
        addDisposable(getApiService().toShowPointsChangeRecord(requestBody), new DisposableObserver<PointsChangeBean>() {
            @Override
            public void onNext(PointsChangeBean pointsChangeBean) {
                // The code is captured from the enclosing call, so each response carries the mode
                // of the request that started it.
                getView().showPointsChangeRecordSuccess(pointsChangeBean,code,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showPointsChangeRecordSuccess(null,code,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
