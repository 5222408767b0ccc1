/*
 * Sends both login requests through the API service and passes each outcome to the view's single
 * callback. Each observer is registered through addDisposable. A response is passed with null
 * error text; a failure is passed as a null bean with the throwable's toString.
 */
package cn.norsatro.subeplayreal.view.login;

import cn.norsatro.subeplayreal.bean.LoginAppBean;
import cn.norsatro.subeplayreal.bean.SendCodeBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * 登录页面
 */
public class LoginPresenter extends LoginContract.Presenter {
    @Override
    public void sendCode(RequestBody body) {
        addDisposable(getApiService().toSendCode(body),
                new DisposableObserver<SendCodeBean>() {
                    @Override
                    public void onNext(SendCodeBean value) {
                        getView().sendCodeSuccess(value,null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view tells failure apart from a response only by the null bean, so
                        // this path has to pass null.
                        getView().sendCodeSuccess(null,e.toString());
                    }

                    // Left empty because onNext has already delivered the only result the view
                    // needs.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loginApp(RequestBody body) {
        addDisposable(getApiService().toLoginApp(body),
                new DisposableObserver<LoginAppBean>() {
                    @Override
                    public void onNext(LoginAppBean value) {
                        getView().loginAppSuccess(value,null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().loginAppSuccess(null,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
