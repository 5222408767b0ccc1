/*
 * Implements the register presenter. For each request it subscribes an observer to the API call
 * and sends the outcome back to the view's matching callback.
 */
package cn.norsatro.subeplayreal.view.register;

import cn.norsatro.subeplayreal.bean.RegisterBean;
import cn.norsatro.subeplayreal.bean.SendCodeBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class RegisterPresenter extends RegisterContract.Presenter {
    @Override
    public void sendCode(RequestBody requestBody) {
        // onNext passes the bean on with a null error. onError passes null with e.toString(),
        // which the activity shows in an error toast. onComplete does nothing because the result
        // has already been delivered.
        DisposableObserver<SendCodeBean> observer=new DisposableObserver<SendCodeBean>() {
            @Override
            public void onNext(SendCodeBean data) {
                //监听数据
                getView().sendCodeSuccess(data,null);

            }
            @Override
            public void onError(Throwable e) {
                getView().sendCodeSuccess(null,e.toString());
            }
            @Override
            public void onComplete() {

            }
        };
        // addDisposable from the base presenter joins the API observable to this observer.
        addDisposable(getApiService().toSendCode(requestBody),observer);
    }

    @Override
    public void registerUser(RequestBody requestBody) {
        // Same pattern as sendCode, with the outcome reported to registerUserSuccess instead.
        DisposableObserver<RegisterBean> observer=new DisposableObserver<RegisterBean>() {
            @Override
            public void onNext(RegisterBean data) {
                //监听数据
                getView().registerUserSuccess(data,null);

            }
            @Override
            public void onError(Throwable e) {
                getView().registerUserSuccess(null,e.toString());
            }
            @Override
            public void onComplete() {

            }
        };
        addDisposable(getApiService().toRegister(requestBody),observer);
    }
}
